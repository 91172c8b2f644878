/*
 * Sets the view-model factory field on a PageTabFragment, as a member-injection step for that
 * fragment.
 */
package app.pageinfo.workspace;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {

    public static void setViewModelFactory(PageTabFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
