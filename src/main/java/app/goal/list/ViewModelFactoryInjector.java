/*
 * Puts the view model factory into GoalsMasterDetailFragment's public field; this must happen
 * before the fragment's onActivityCreated, or that method throws.
 */
package app.goal.list;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {

    public static void inject(GoalsMasterDetailFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelProviderFactory = viewModelFactory;
    }
}
