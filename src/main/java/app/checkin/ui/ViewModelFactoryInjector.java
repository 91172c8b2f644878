/*
 * Sets the fragment's factory field, which onActivityCreated needs before it builds its view
 * model.
 */
package app.checkin.ui;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {
    public static void injectViewModelFactory(PastCheckInsSummaryFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }

}
