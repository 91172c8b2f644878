/*
 * Sets the view model factory field of a SecondaryAddressFragment by direct assignment, without
 * any check on either argument.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class ProfileDetailFragmentInjector {
    public static void injectViewModelFactory(SecondaryAddressFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
