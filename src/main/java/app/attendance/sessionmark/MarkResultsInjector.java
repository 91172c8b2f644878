/*
 * Field injection helper that hands MarkResultsFragment its view model factory, which must run
 * before onActivityCreated looks up the view model.
 */
package app.attendance.sessionmark;

import androidx.lifecycle.ViewModelProvider;

public final class MarkResultsInjector {
    public static void injectViewModelFactory(
            MarkResultsFragment fragment,
            ViewModelProvider.Factory viewModelFactory
    ) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
