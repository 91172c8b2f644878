/*
 * Sets the fragment's view model factory from outside; this must run before onActivityCreated,
 * which reads it.
 */
package app.checkin.ui;

import androidx.lifecycle.ViewModelProvider;

public final class PastCheckInsFragmentInjector {
    /**
     * Sets {@link PastCheckInsFragment#viewModelFactory} on {@code instance}.
     */
    public static void injectViewModelFactory(PastCheckInsFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
