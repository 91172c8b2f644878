package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class ProfileFragmentInjector {
    /**
     * Assigns the public field directly and does not check for null.
     */
    public static void injectViewModelFactory(ProfileDetailFragment4 instance, ViewModelProvider.Factory factory){
        instance.viewModelFactory = factory;
    }
}
