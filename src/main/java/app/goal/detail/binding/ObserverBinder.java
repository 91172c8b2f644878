/*
 * Stores the given view model factory directly in the fragment's viewModelFactory field.
 */
package app.goal.detail.binding;

import androidx.lifecycle.ViewModelProvider;

public final class ObserverBinder {
    public static void bindObserver(GoalDetailFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
