/*
 * Member injector that assigns the view model factory directly to TaskAddFragment's
 * viewModelFactory field.
 */
package app.checkin.note.ui;

import androidx.lifecycle.ViewModelProvider;

public final class NoteBottomSheetInjector {
    public static void injectViewModelFactory(TaskAddFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
