/*
 * Assigns the view model factory and app executors into an InstructorClassDetailFragment's fields,
 * with one static method per field, so the fragment can be injected after it is created.
 */
package app.attendance;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class AttendanceInjector {

    public static void injectViewModelFactory(InstructorClassDetailFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectExecutors(InstructorClassDetailFragment instance, AppExecutors executors) {
        instance.appExecutors = executors;
    }
}
