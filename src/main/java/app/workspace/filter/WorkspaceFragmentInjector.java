/*
 * Writes the given executors and view model factory straight into a WorkspaceListFragment's helper
 * and viewModelFactory fields, with no null checks or copying.
 */
package app.workspace.filter;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class WorkspaceFragmentInjector {

    public static void injectDependency(WorkspaceListFragment fragment, AppExecutors helper) {
        fragment.helper = helper;
    }

    public static void injectViewModelFactory(WorkspaceListFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
