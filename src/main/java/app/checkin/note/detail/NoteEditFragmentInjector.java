package app.checkin.note.detail;

import androidx.lifecycle.z;

public final class NoteEditFragmentInjector {
    /**
     * Sets the fragment's public viewModelFactory field, which must remain non-private.
     */
    public static void setViewModelFactory(NoteEditFragment noteEditFragment, z.b viewModelFactory) {
        noteEditFragment.viewModelFactory = viewModelFactory;
    }
}
