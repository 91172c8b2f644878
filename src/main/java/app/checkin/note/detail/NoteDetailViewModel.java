package app.checkin.note.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r;
import androidx.lifecycle.y;

import app.checkin.note.repository.NoteRepository;
import app.assessment.NoteBean;
import app.network.resource.Resource;

import com.google.gson.Gson;

import i.z.d.i_2;

/**
 * Holds the note shown on the detail screen and the user id. setUserId must run before any
 * getUserId call, or that read throws.
 */
public final class NoteDetailViewModel extends y {
    private final r<NoteBean> noteLiveData;
    private final NoteRepository noteRepository;
    public String userId;

    public NoteDetailViewModel(NoteRepository noteRepository) {
        super();
        i_2.b(noteRepository, "noteRepository");
        this.noteRepository = noteRepository;
        this.noteLiveData = new r<>();
    }

    public final r<NoteBean> getNoteLiveData() {
        return this.noteLiveData;
    }

    public final String getUserId() {
        String str = this.userId;
        if (str != null) {
            return str;
        }
        i_2.c("userId");
        throw null;
    }

    public final void setUserId(String str) {
        i_2.b(str, "<set-?>");
        this.userId = str;
    }

    /**
     * Replaces the current note with one parsed from the given JSON string.
     */
    public final void updateNoteFromJson(String str) {
        i_2.b(str, "taskBean");
        this.noteLiveData.b(new Gson().a(str, NoteBean.class));
    }

    /**
     * Needs a loaded note with a non-null id, or it throws. Returns repository.loadNote for that
     * id.
     */
    public final LiveData<Resource<Object>> deleteNote() {
        NoteRepository repository = this.noteRepository;
        NoteBean noteBean = (NoteBean) this.noteLiveData.a();
        String noteId = noteBean != null ? noteBean.getNoteId() : null;
        if (noteId == null) {
            i_2.a();
            throw null;
        }
        return repository.loadNote(noteId);
    }
}
