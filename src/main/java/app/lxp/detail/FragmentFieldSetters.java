/*
 * Static helpers that assign a ContentDetailFragment's injectable fields from another class in the
 * same package.
 */
package app.lxp.detail;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

/**
 * to set field outside the file
 */
public final class FragmentFieldSetters {
    public static void setViewModelFactory(final ContentDetailFragment fragment, final ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    /**
     * Assigns the given executors to the fragment's appExecutors field.
     */
    public static void setBinding(final ContentDetailFragment fragment, final AppExecutors appExecutors) {
        fragment.appExecutors = appExecutors;
    }
}
