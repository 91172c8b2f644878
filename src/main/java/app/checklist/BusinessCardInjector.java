package app.checklist;

import androidx.lifecycle.ViewModelProvider;

/**
 * Hands the view model factory to BusinessCardFragment. This must run before onActivityCreated() reads it.
 */
public final class BusinessCardInjector {
    public static void setViewModelFactory(BusinessCardFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
