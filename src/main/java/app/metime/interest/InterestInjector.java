/*
 * Injects a ViewModel factory into the interest fragment by setting its viewModelFactory field
 * directly.
 */
package app.metime.interest;

import androidx.lifecycle.ViewModelProvider;

/**
 * class to inject the requited resources
 */

public final  class InterestInjector {

    public static void injectFactory(MeTimeInterestFragment interestFragment, ViewModelProvider.Factory factory) {
        interestFragment.viewModelFactory = factory;
    }
}
