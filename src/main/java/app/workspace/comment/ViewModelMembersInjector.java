/*
 * Static setters that write an executor and a view-model factory straight into an
 * AttachmentFragment's fields. Each setter only assigns its own field, so calling one leaves the
 * other field as it was.
 */
package app.workspace.comment;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class ViewModelMembersInjector {

    public static void setAppExecutors(AttachmentFragment instance,
                                       AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }

    public static void setViewModelFactory(AttachmentFragment instance,
                                           ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
