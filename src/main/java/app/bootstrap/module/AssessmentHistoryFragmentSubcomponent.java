/*
 * Dagger subcomponent whose injector sets the @Inject fields of an AssessmentHistoryFragment
 * seeded through its Builder.
 */
package app.bootstrap.module;

import assess.skill.ui.AssessmentHistoryFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AssessmentHistoryFragmentSubcomponent extends AndroidInjector<AssessmentHistoryFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<AssessmentHistoryFragment> {

	}
}
