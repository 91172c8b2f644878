/*
 * Writes the given view-model factory straight into a CheckInManagerFragment's public
 * viewModelFactory field.
 */
package app.checkin.manager;

import androidx.lifecycle.ViewModelProvider;

public final class NoteInjector {
    public static void setViewModelFactory(CheckInManagerFragment checkInManagerFragment, ViewModelProvider.Factory viewModelFactory) {
        checkInManagerFragment.viewModelFactory = viewModelFactory;
    }
}
