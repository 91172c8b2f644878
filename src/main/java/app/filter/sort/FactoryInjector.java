package app.filter.sort;

import androidx.lifecycle.z;

public final class FactoryInjector {

    /**
     * This is a direct field write, so viewModelFactory on SessionDetailFragment must not be
     * private.
     */
    public static void injectFactory(SessionDetailFragment instance, z.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
