package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class ProfileDetailInjector2 {
    /**
     * Assigns the public field directly and does not check for null.
     */
    public static void injectViewModelFactory(ProfileDetailFragment2 instance, ViewModelProvider.Factory factory){
        instance.viewModelFactory = factory;
    }
}
