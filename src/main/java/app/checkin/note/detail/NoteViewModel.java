/*
 * Holds the state of a note edit screen and turns it into one save request. loadNote must run
 * first: it records the user id and either parses the passed JSON into a NoteBean or marks the
 * note as missing. The screen reads and writes title and description through their MutableLiveData
 * getters. submitNote reads them, passes both through escapeJs, and asks NoteRepository to create
 * a note (mode 1) or update the loaded one (mode 2).
 */
package app.checkin.note.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.garrinix.util.AppshellConfiguration;

import app.network.resource.Resource;
import app.assessment.NoteBean;
import app.checkin.note.repository.NoteRepository;

import kotlin.jvm.internal.Intrinsics;

public final class NoteViewModel extends ViewModel {
    private final NoteRepository repository;
    /**
     * Stays unset in create mode, because submitNote reads it only when updating.
     */
    private final MutableLiveData<NoteBean> note;
    private final MutableLiveData<String> title;
    private final MutableLiveData<String> description;
    /**
     * Set by loadNote. submitNote throws while it is still null, so loadNote must be called before
     * submitting.
     */
    public String userId;
    // true when no existing note was passed in, so submitting creates a new one
    private boolean noteMissing;

        public NoteViewModel(NoteRepository noteRepository) {
            Intrinsics.checkParameterIsNotNull(noteRepository, "noteRepository");
            this.repository = noteRepository;
            this.note = new MutableLiveData();
            this.title = new MutableLiveData();
            this.description = new MutableLiveData();
        }

        /**
         * A null value only switches to create mode and does not clear note. Any other value is
         * parsed with a fresh Gson and posted with setValue, so the call must happen on the main
         * thread.
         */
        public final void loadNote(String value, String userId) {
            Intrinsics.checkParameterIsNotNull(userId, "userId");
            this.userId = userId;
            if (value == null) {
                this.noteMissing = true;
            } else {
                this.noteMissing = false;
                this.note.setValue((new Gson()).fromJson(value, NoteBean.class));
            }

        }

        public final MutableLiveData<NoteBean> getNote() {
            return this.note;
        }

        public final MutableLiveData<String> getDescription() {
            return this.description;
        }

        public final MutableLiveData<String> getTitle() {
            return this.title;
        }

        public final boolean isNoteMissing() {
            return this.noteMissing;
        }

        /**
         * Both branches throw if title is null, while a null description is sent as an empty
         * string. When creating, the request is keyed by the user id. When updating, it is keyed
         * by the loaded note's id, and the user id is passed on for the body. For example, title
         * "Q3" with no description in create mode calls saveNote(userId, 1, escapeJs("Q3", false),
         * escapeJs("", false)).
         */
        public final LiveData<Resource<String>> submitNote() {
            LiveData<Resource<String>> result;

            if (this.noteMissing) {
                String currentUserId = this.userId;
                if (currentUserId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userId");
                    throw null;
                }
                String titleValue = this.title.getValue();
                if (titleValue == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String descriptionValue = this.description.getValue();
                result = this.repository.saveNote(currentUserId, 1, AppshellConfiguration.getInstance().escapeJs(titleValue, false), AppshellConfiguration.getInstance().escapeJs(descriptionValue != null ? descriptionValue : "", false));
            } else {
                NoteBean currentNote = this.note.getValue();
                if (currentNote == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String noteId = currentNote.getNoteId();
                String currentUserId = this.userId;
                if (currentUserId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userId");
                    throw null;
                }
                String titleValue = this.title.getValue();
                if (titleValue == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String descriptionValue = this.description.getValue();
                result = this.repository.saveNoteForUser(noteId, currentUserId, 2, AppshellConfiguration.getInstance().escapeJs(titleValue, false), AppshellConfiguration.getInstance().escapeJs(descriptionValue != null ? descriptionValue : "", false));
            }

            return result;
        }
    }
