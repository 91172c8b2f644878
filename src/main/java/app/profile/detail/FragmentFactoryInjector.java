/*
 * Injects the view model factory into ProfilePictureFragment, which must happen before its
 * onActivityCreated reads the field.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class FragmentFactoryInjector {
    public static void setViewModelFactory(ProfilePictureFragment profilePictureFragment, ViewModelProvider.Factory factory) {
        profilePictureFragment.viewModelFactory = factory;
    }
}
