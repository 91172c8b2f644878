/*
 * Gives a CurrentJobFragment its view-model factory by writing the fragment's viewModelFactory
 * field directly.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class ProfileSectionInjector {

    public static void injectViewModelFactory(CurrentJobFragment detailFragment, ViewModelProvider.Factory viewModelFactory)
    {

       detailFragment.viewModelFactory = viewModelFactory;
    }
}
