/*
 * Sets the view model factory field of a SocialProfilesFragment by direct assignment, without any
 * check on either argument.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class ProfileFragmentInjector {
    public static void injectViewModelFactory(SocialProfilesFragment instance, ViewModelProvider.Factory factory){
        instance.viewModelFactory = factory;
    }
}
