/*
 * Static setter that puts a ViewModelProvider.Factory into the viewModelFactory field of a
 * PageDetailFragment, a field that must be visible within this package.
 */
package app.workspace.comment;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {

    public static void setViewModelFactory(PageDetailFragment instance,
                                           ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
