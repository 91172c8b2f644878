/*
 * Assigns the supplied view model factory directly to a CheckInDefaultFragment's viewModelFactory
 * field.
 */
package app.checkin.ui;

import androidx.lifecycle.ViewModelProvider;

public final class CheckInDefaultFragmentInjector {


    public static void injectViewModelFactory(CheckInDefaultFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }


}
