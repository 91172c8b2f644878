package app.checkin.manager;

import androidx.lifecycle.z;

public final class NoteInjector {
    /**
     * Sets the fragment's public viewModelFactory field, which must remain non-private.
     */
    public static void setViewModelFactory(CheckInManagerFragment checkInManagerFragment, z.b viewModelFactory) {
        checkInManagerFragment.viewModelFactory = viewModelFactory;
    }
}
