/*
 * Sets a BulkAttendanceFragment's view model factory field directly, so an injector can fill it in
 * after the fragment is built.
 */
package app.accesscode;

import androidx.lifecycle.ViewModelProvider;

public final class AccessCodeInjector {

    public static void injectViewModelFactory(BulkAttendanceFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
