/*
 * Static setters that write an executor and a view-model factory straight into a CommentFragment's
 * fields, so those fields must be visible within this package.
 */
package app.workspace.comment;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class CommentFragmentInjector {

    public static void setAppExecutors(CommentFragment instance,
                                        AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }

    public static void setViewModelFactory(CommentFragment instance,
                                           ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
