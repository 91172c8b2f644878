/*
 * Assigns the view model factory to a LanguageFragment's public field from outside the class.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class LanguageFragmentInjector {
    public static void setViewModelFactory(LanguageFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
