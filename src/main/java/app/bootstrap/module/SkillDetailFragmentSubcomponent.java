/*
 * Dagger subcomponent whose injector sets the @Inject fields of a SkillDetailFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import assess.skill.ui.SkillDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SkillDetailFragmentSubcomponent extends AndroidInjector<SkillDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<SkillDetailFragment> {

	}
}
