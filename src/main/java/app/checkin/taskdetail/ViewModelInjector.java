/*
 * Assigns dependencies into a TaskDetailFragment's fields. One method stores the
 * ViewModelProvider.Factory in viewModelFactory, the other stores the AppExecutors in
 * appExecutors, and each overwrites any earlier value.
 */
package app.checkin.taskdetail;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class ViewModelInjector {
    public static final void injectViewModelFactory(TaskDetailFragment $this$injectViewModelFactory, ViewModelProvider.Factory factory) {
        $this$injectViewModelFactory.viewModelFactory = factory;
    }

    public static final void injectAppExecutors(TaskDetailFragment $this$injectAppExecutors, AppExecutors executors) {
        $this$injectAppExecutors.appExecutors = executors;
    }
}
