/*
 * Dagger subcomponent whose injector sets the @Inject fields of a GoalDetailFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.goal.detail.binding.GoalDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GoalDetailFragmentSubcomponent extends AndroidInjector<GoalDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<GoalDetailFragment> {

	}
}
