/*
 * Sets TaskEditFragment's two injected fields, the view-model factory and the executors, through
 * static methods that take the fragment as their first argument.
 */
package app.checkin.taskdetail;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class TaskEditFragmentInjector {
    public static final void injectViewModelFactory(TaskEditFragment $this$injectViewModelFactory, ViewModelProvider.Factory factory) {
        $this$injectViewModelFactory.viewModelFactory = factory;
    }

    public static final void injectAppExecutors(TaskEditFragment $this$injectAppExecutors, AppExecutors executors) {
        $this$injectAppExecutors.appExecutors = executors;
    }
}
