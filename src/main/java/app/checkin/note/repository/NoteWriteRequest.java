/*
 * Sends a note create or update request and exposes the outcome as LiveData. writeNote wraps the
 * work in a NetworkBoundResource whose loadFromDisk fills the chosen path template with the id. It
 * then issues the inherited executeRequest with a JSON body and returns whatever a
 * NoteRequestCallback left in a shared ObjectRef.
 */
package app.checkin.note.repository;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.cookies.MobileRequest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.Arrays;

public final class NoteWriteRequest extends MobileRequest {
    /**
     * Each template has one %s, which writeNote fills with the id.
     */
    private final String createPath;
    private final String updatePath;
    private final AppExecutors appExecutors;

    public NoteWriteRequest(AppExecutors appExecutors) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
        this.createPath = "/Saba/api/performance/conversation/createNote/%s";
        this.updatePath = "/Saba/api/performance/conversation/updateNote/%s";
    }

    public final String getServerUrl() {
        return this.createPath;
    }

    public final String processResponse2() {
        return this.updatePath;
    }

    public final LiveData<ApiResponse<String>> writeNote(String id, int mode, String postData) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(postData, "postData");
        LiveData<ApiResponse<String>> data = (new NetworkBoundResource<ApiResponse<String>>(this.appExecutors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                // mode 1 creates the note with POST, any other mode updates it with PUT
                String serverUrl = mode == 1 ? NoteWriteRequest.this.getServerUrl() : NoteWriteRequest.this.processResponse2();
                String methodType = mode == 1 ? "POST" : "PUT";
                final ObjectRef resultRef = new ObjectRef();
                // Preset error: if no callback has set a result by the time executeRequest
                // returns, this error is what gets returned.
                resultRef.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                // Arrays.copyOf only builds the one-element argument array. With id 42 and mode 2,
                // the path is the update template ending in /42 and the method is PUT.
                NoteWriteRequest.this.executeRequest(String.format(serverUrl, Arrays.copyOf(new Object[]{id}, 1)), methodType, postData, null, null, null, "application/json", true, null, null, false, true, new NoteRequestCallback(resultRef));
                return (ApiResponse)resultRef.element;
            }
        }).asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(data, "object : ComputableLiveD…     }\n        }.liveData");
        return data;
    }

}
