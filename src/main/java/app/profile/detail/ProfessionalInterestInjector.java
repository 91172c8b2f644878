/*
 * Assigns the view-model factory that ProfessionalInterestFragment reads in onActivityCreated,
 * replacing any factory set earlier on that instance.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class ProfessionalInterestInjector {
    public static void setViewModelFactory(ProfessionalInterestFragment professionalInterestFragment, ViewModelProvider.Factory viewModelFactory) {
        professionalInterestFragment.viewModelFactory = viewModelFactory;
    }
}
