/*
 * Builds network-backed LiveData for reading and saving notes. Each public method wraps one
 * request in an anonymous NetworkResource whose createCall opens a fresh request object on the
 * shared AppExecutors, then returns that resource's getResult. Saves go through NoteWriteRequest.
 * The note body is built here as a JSON string by concatenating the title and description the
 * caller supplies.
 */
package app.checkin.note.repository;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;
import app.checkin.conversation.CheckInNoteDeleter;

import kotlin.jvm.internal.Intrinsics;

public final class NoteRepository {
    private final AppExecutors appExecutors;

    public NoteRepository(AppExecutors appExecutors) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
    }

    /**
     * Reads a note by id through CheckInNoteDeleter.encodeHeaderValue, and the payload type is
     * left as Object.
     */
    public final LiveData<Resource<Object>> loadNote(String noteId) {
        Intrinsics.checkParameterIsNotNull(noteId, "noteId");
        return (new NetworkResource<Object>() {
            @Override
            protected LiveData<ApiResponse<Object>> createCall() {
                // Every call creates a new CheckInNoteDeleter on the shared executors.
                CheckInNoteDeleter noteDeleter = new CheckInNoteDeleter(NoteRepository.this.appExecutors);
                return noteDeleter.encodeHeaderValue(noteId);
            }
        }).getResult();
    }

    /**
     * id fills the request path, and NoteViewModel passes the user id when creating. A null
     * description becomes an empty string before the JSON is built, so the body always has both
     * fields.
     */
    public final LiveData<Resource<String>> saveNote(String id, int mode, String title, String description) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        return (new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                NoteWriteRequest writeRequest = new NoteWriteRequest(NoteRepository.this.appExecutors);
                return writeRequest.writeNote(id, mode, NoteRepository.this.buildCheckInJson(title, description == null ? "" : description));
            }
        }).getResult();
    }

    public final String buildCheckInJson(String title, String description) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        return " {\"@type\":\"com.garrinix.performance.services.checkins.CheckInNoteDTO\",\"title\":\"" + title + "\",\"description\":\"" + description + "\"}\n";
    }

    /**
     * noteId fills the URL path, while userId goes only into the body through
     * buildCheckInJsonForUser.
     */
    public final LiveData<Resource<String>> saveNoteForUser(String noteId, String userId, int mode, String title, String description) {
        Intrinsics.checkParameterIsNotNull(noteId, "noteId");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(title, "title");
        return (new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                NoteWriteRequest writeRequest = new NoteWriteRequest(NoteRepository.this.appExecutors);
                return writeRequest.writeNote(noteId, mode, NoteRepository.this.buildCheckInJsonForUser(title, description == null ? "" : description, userId));
            }
        }).getResult();
    }

    /**
     * After the description it adds a createdId reference object carrying userId as its id and a
     * null name. Unlike buildCheckInJson, the string has no leading space.
     */
    public final String buildCheckInJsonForUser(String title, String description, String userId) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        return "{\"@type\":\"com.saba.performance.services.checkins.CheckInNoteDTO\",\"title\":\"" + title + "\",\"description\":\"" + description + "\",\"createdId\":{\"@type\":\"com.saba.rest.RestReference\",\"id\":\"" + userId + "\",\"name\":null}}\n";
    }
}
