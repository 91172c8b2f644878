/*
 * Dagger subcomponent whose injector sets the @Inject fields of a SkillListFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.skills.ui.SkillListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SkillListFragmentSubcomponent extends AndroidInjector<SkillListFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<SkillListFragment> {

	}
}
