/*
 * Assigns the supplied view model factory directly to a CheckInAgendaFragment's viewModelFactory
 * field.
 */
package app.checkin.ui;

import androidx.lifecycle.ViewModelProvider;

public final class BaseFragmentViewModelInjector {

    public static void injectViewModelFactory(CheckInAgendaFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }


}
