/*
 * Dagger subcomponent whose injector sets the @Inject fields of a GoalListFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.goal.list.GoalListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GoalListFragmentSubcomponent extends AndroidInjector<GoalListFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<GoalListFragment> {

	}
}
