/*
 * Writes the given view-model factory straight into a NoteEditFragment's viewModelFactory field.
 */
package app.checkin.note.detail;

import androidx.lifecycle.ViewModelProvider;

public final class NoteEditFragmentInjector {
    public static void setViewModelFactory(NoteEditFragment noteEditFragment, ViewModelProvider.Factory viewModelFactory) {
        noteEditFragment.viewModelFactory = viewModelFactory;
    }
}
