/*
 * Holds the displayed note as LiveData parsed from JSON, plus the user id, and turns a delete
 * request into repository LiveData keyed by the note's id. updateNoteFromJson and setUserId must
 * run before getUserId or deleteNote, which otherwise throw.
 */
package app.checkin.note.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.checkin.note.repository.NoteRepository;
import app.assessment.NoteBean;
import app.network.resource.Resource;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class NoteDetailViewModel extends ViewModel {
    /**
     * Null until updateNoteFromJson first runs; because updates use setValue, they must happen on
     * the main thread.
     */
    private final MutableLiveData<NoteBean> noteLiveData;
    private final NoteRepository noteRepository;
    public String userId;

    public NoteDetailViewModel(NoteRepository noteRepository) {
        super();
        Intrinsics.checkParameterIsNotNull(noteRepository, "noteRepository");
        this.noteRepository = noteRepository;
        this.noteLiveData = new MutableLiveData<>();
    }

    public final MutableLiveData<NoteBean> getNoteLiveData() {
        return this.noteLiveData;
    }

    /**
     * Throws instead of returning null if setUserId has not run yet.
     */
    public final String getUserId() {
        String str = this.userId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userId");
        throw null;
    }

    public final void setUserId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.userId = str;
    }

    public final void updateNoteFromJson(String str) {
        Intrinsics.checkParameterIsNotNull(str, "taskBean");
        // A new Gson parses the whole text into a NoteBean on each call, and the result replaces
        // the previous value for every observer.
        this.noteLiveData.setValue(new Gson().fromJson(str, NoteBean.class));
    }

    public final LiveData<Resource<Object>> deleteNote() {
        NoteRepository repository = this.noteRepository;
        NoteBean noteBean = this.noteLiveData.getValue();
        String noteId = noteBean != null ? noteBean.getNoteId() : null;
        // No note, or a note whose id is null, throws a NullPointerException before the repository
        // is called.
        if (noteId == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The fragment observes the returned LiveData for LOADING, SUCCESS and ERROR.
        return repository.loadNote(noteId);
    }
}
