/*
 * Assigns the supplied view model factory directly to a CheckInsHostFragment's viewModelFactory
 * field.
 */
package app.checkin.ui;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryFieldInjector {

    public static void injectViewModelFactory(CheckInsHostFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
