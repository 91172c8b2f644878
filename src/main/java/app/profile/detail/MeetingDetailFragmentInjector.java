/*
 * Assigns the view model factory to a MeetingDetailFragment's public field from outside the class.
 */
package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

public final class MeetingDetailFragmentInjector {
    public static void setViewModelFactory(MeetingDetailFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
