package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class ProfileSectionInjector {

    /**
     * Assigns the factory field directly; no null check is made.
     */
    public static void injectViewModelFactory(ProfileDetailFragment5 detailFragment, ViewModelProvider.Factory viewModelFactory)
    {

       detailFragment.viewModelFactory = viewModelFactory;
    }
}
