/*
 * Gives AboutFragment its view-model factory by writing the fragment's public field from a static
 * helper.
 */
package app.profile.about;

import androidx.lifecycle.ViewModelProvider;

/** Injector for the {@link AboutFragment} */
public final class ProfileFragmentInjector {

    public static void injectViewModelFactory(AboutFragment instance, ViewModelProvider.Factory viewModelFactory) {

        instance.viewModelFactory = viewModelFactory;
    }

}
