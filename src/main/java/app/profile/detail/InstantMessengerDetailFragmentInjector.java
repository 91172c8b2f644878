/*
 * Assigns the fragment's public viewModelFactory field; onActivityCreated throws if this has not
 * run before it.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class InstantMessengerDetailFragmentInjector {
    public static final void setViewModelFactory(InstantMessengerDetailFragment instantMessengerDetailFragment, ViewModelProvider.Factory factory) {
        instantMessengerDetailFragment.viewModelFactory = factory;
    }
}
