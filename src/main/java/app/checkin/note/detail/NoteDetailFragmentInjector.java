/*
 * Writes the given view-model factory into NoteDetailFragment's field, which onCreateView needs
 * before it builds the view model.
 */
package app.checkin.note.detail;

import androidx.lifecycle.ViewModelProvider;

public final class NoteDetailFragmentInjector {
    public static void setViewModelFactory(NoteDetailFragment noteDetailFragment, ViewModelProvider.Factory viewModelFactory) {
        noteDetailFragment.viewModelFactory = viewModelFactory;
    }
}
