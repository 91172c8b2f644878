/*
 * Writes the fragment's public viewModelFactory field, which onActivityCreated requires to be set
 * beforehand.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class EducationDetailFragmentInjector {
    public static final void setViewModelFactory(EducationDetailFragment educationDetailFragment, ViewModelProvider.Factory factory) {
        educationDetailFragment.viewModelFactory = factory;
    }
}
