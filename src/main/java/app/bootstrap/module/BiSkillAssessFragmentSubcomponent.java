/*
 * Dagger subcomponent whose injector sets the @Inject fields of a BiSkillAssessFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import assess.skill.ui.BiSkillAssessFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BiSkillAssessFragmentSubcomponent extends AndroidInjector<BiSkillAssessFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<BiSkillAssessFragment> {

	}
}
