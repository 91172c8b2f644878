/*
 * Assigns the ViewModel factory field of the given EnrollmentDetailFragment for dependency
 * injection; the field must be visible in this package.
 */
package app.learning.enrollment;

import androidx.lifecycle.ViewModelProvider;

public final class LearningCatalogFragmentInjector {
    public static void injectViewModelFactory(EnrollmentDetailFragment enrollmentDetailFragment, ViewModelProvider.Factory viewModelFactory) {
        enrollmentDetailFragment.viewModelFactory = viewModelFactory;
    }
}
