/*
 * Writes the view model factory and app executors straight into a MarkActionsFragment's fields,
 * with one static method per dependency, so they can be injected after construction.
 */
package app.attendance;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class ActivityInjector {

    public static void injectViewModelFactory(MarkActionsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectExecutors(MarkActionsFragment instance, AppExecutors executors) {
        instance.appExecutors = executors;
    }
}
