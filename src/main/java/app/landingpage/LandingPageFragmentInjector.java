/*
 * Assigns the ViewModel factory field of a landing page fragment for dependency injection.
 */
package app.landingpage;

import androidx.lifecycle.ViewModelProvider;

public final class LandingPageFragmentInjector {
    public static void injectViewModelFactory(LandingPageFragment landingPageFragment, ViewModelProvider.Factory viewModelFactory) {
        landingPageFragment.viewModelFactory = viewModelFactory;
    }
}
