/*
 * Assigns the view model factory to a CareerInterestsFragment's public field directly, with no
 * null check.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class CareerInterestsFragmentInjector {
    public static void injectViewModelFactory(CareerInterestsFragment instance, ViewModelProvider.Factory factory){
        instance.viewModelFactory = factory;
    }
}
