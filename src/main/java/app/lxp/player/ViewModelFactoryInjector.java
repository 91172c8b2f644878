/*
 * Member injector that assigns the given ViewModelProvider.Factory directly to the fragment's
 * viewModelFactory field.
 */
package app.lxp.player;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {
    public static void injectViewModelFactory(LxpContentPlayerFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
