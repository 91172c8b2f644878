/*
 * Assigns the view-model factory that PersonalInfoFragment passes to ViewModelProviders.of in
 * onActivityCreated.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class PersonalInfoInjector {
    public static void setViewModelFactory(PersonalInfoFragment personalInfoFragment, ViewModelProvider.Factory viewModelFactory) {
        personalInfoFragment.viewModelFactory = viewModelFactory;
    }
}
