/*
 * Writes a supplied ViewModelProvider factory straight into the viewModelFactory field of a given
 * InstructorHostFragment.
 */
package app.classlist.ui;

import androidx.lifecycle.ViewModelProvider;

public final class OfferingsFragmentInjector {

    public static void injectViewModelFactory(InstructorHostFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
