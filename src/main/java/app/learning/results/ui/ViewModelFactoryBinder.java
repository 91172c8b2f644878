/*
 * Lets injection code set a LearnerResultsFragment's viewModelFactory field from outside with one
 * static call.
 */
package app.learning.results.ui;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryBinder {

    public static void injectViewModelFactory(LearnerResultsFragment fragment,
                                              ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
