/*
 * Dagger subcomponent whose injector sets the @Inject fields of a GoalsMasterDetailFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.goal.list.GoalsMasterDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GoalsMasterDetailFragmentSubcomponent extends AndroidInjector<GoalsMasterDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<GoalsMasterDetailFragment> {

	}
}
