/*
 * Sets KalturaPlayerFragment's injected fields directly, putting the AppExecutors into
 * appComponent and the ViewModelProvider.Factory into viewModelFactory.
 */
package app.kaltura;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class KalturaFragmentInjector {
    /**
     * Stores the AppExecutors in appComponent; it does not set a factory.
     */
    public static void injectViewModelFactory(KalturaPlayerFragment fragment, AppExecutors appComponent) {
        fragment.appComponent = appComponent;
    }

    public static void injectProviderFactory(KalturaPlayerFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
