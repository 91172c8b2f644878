package app.lxp.player;

import androidx.lifecycle.z;

public final class ViewModelFactoryInjector {
    /**
     * Writes the field directly, so viewModelFactory must stay visible within this package.
     */
    public static void injectViewModelFactory(LxpContentPlayerFragment fragment, z.b viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
