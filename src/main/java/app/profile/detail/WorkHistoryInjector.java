/*
 * Writes the view-model factory into WorkHistoryFragment, which onActivityCreated uses to obtain
 * its ProfileViewModel.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class WorkHistoryInjector {

    public static void injectViewModelFactory(WorkHistoryFragment fragment, ViewModelProvider.Factory viewModelFactory)
    {

       fragment.viewModelFactory = viewModelFactory;
    }
}
