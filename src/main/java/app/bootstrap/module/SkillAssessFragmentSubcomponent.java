/*
 * Dagger subcomponent whose injector sets the @Inject fields of a SkillAssessFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import assess.skill.ui.SkillAssessFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SkillAssessFragmentSubcomponent extends AndroidInjector<SkillAssessFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<SkillAssessFragment> {

	}
}
