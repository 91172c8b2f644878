/*
 * Dagger subcomponent whose injector sets the @Inject fields of a SkillHostFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.skills.ui.SkillHostFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SkillHostFragmentSubcomponent extends AndroidInjector<SkillHostFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<SkillHostFragment> {

	}
}
