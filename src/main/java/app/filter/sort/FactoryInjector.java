package app.filter.sort;

import androidx.lifecycle.ViewModelProvider;

public final class FactoryInjector {

    /**
     * This is a direct field write, so viewModelFactory on SessionDetailFragment must not be
     * private.
     */
    public static void injectFactory(SessionDetailFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
