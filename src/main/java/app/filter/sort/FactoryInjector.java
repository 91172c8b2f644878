package app.filter.sort;

import androidx.lifecycle.ViewModelProvider;

public final class FactoryInjector {

    /**
     * This is a direct field write, so viewModelFactory on AttendanceFragment must not be
     * private.
     */
    public static void injectFactory(AttendanceFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
