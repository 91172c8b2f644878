/*
 * Assigns the fragment's view-model factory field directly; this must happen before the fragment's
 * onActivityCreated.
 */
package app.devices.registered;

import androidx.lifecycle.ViewModelProvider;

public final class RegisteredDevicesFragmentInjector {
    public static void setViewModelFactory(RegisteredDevicesFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
