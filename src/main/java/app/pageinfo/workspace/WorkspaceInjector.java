/*
 * Member-injection helpers for a WorkspaceInfoFragment: each setter writes one field directly,
 * either the view-model factory or the AppExecutors.
 */
package app.pageinfo.workspace;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class WorkspaceInjector {

    public static void setViewModelFactory(WorkspaceInfoFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }

    public static void setAppExecutors(WorkspaceInfoFragment target, AppExecutors appExecutors) {
        target.appExecutors = appExecutors;
    }
}
