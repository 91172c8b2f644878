/*
 * Assigns a ViewModelProvider factory to a GoalListFragment's viewModelFactory field from outside
 * the fragment.
 */
package app.goal.list;

import androidx.lifecycle.ViewModelProvider;

public final class GoalFilterFragmentInjector {
    public static void setViewModelFactory(GoalListFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
