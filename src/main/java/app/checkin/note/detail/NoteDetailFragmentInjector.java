package app.checkin.note.detail;

import androidx.lifecycle.z;

public final class NoteDetailFragmentInjector {
    /**
     * Must run before the fragment's view is created, or view creation throws.
     */
    public static void setViewModelFactory(NoteDetailFragment noteDetailFragment, z.b viewModelFactory) {
        noteDetailFragment.viewModelFactory = viewModelFactory;
    }
}
