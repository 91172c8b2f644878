/*
 * Writes the given ViewModel factory directly into a ShareFragment's viewModelFactory field.
 */
package app.share.people;

import androidx.lifecycle.ViewModelProvider;

public final class FragmentViewModelFactoryInjector {
    public static void injectViewModelFactory(ShareFragment instances, ViewModelProvider.Factory viewModelFactory) {
        instances.viewModelFactory = viewModelFactory;
    }
}
