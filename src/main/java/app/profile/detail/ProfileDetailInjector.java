/*
 * Gives ProfileDetailFragment its view-model factory by writing the fragment's public field from a
 * static helper.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

/** Injector for the {@link ProfileDetailFragment} */
public final class ProfileDetailInjector {

    public static void injectViewModelFactory(ProfileDetailFragment instance, ViewModelProvider.Factory viewModelFactory) {

        instance.viewModelFactory = viewModelFactory;
    }

}
