package app.profile;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the factory on the fragment before its view model is created.
 */
public final class ProfileFragmentInjector {
    /**
     * Injects an instance of viewModelFactory into an instance of ProfileFragment.
     */
    public static final void setViewModelFactory(final ProfileFragment instance,
            final ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
