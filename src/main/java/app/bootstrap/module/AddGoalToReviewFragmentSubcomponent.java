/*
 * Dagger subcomponent whose injector sets the @Inject fields of an AddGoalToReviewFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.customvalue.ui.AddGoalToReviewFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddGoalToReviewFragmentSubcomponent extends AndroidInjector<AddGoalToReviewFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<AddGoalToReviewFragment> {

	}
}
