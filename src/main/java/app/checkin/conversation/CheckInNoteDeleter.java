/*
 * Deletes one check-in note by id with a DELETE request and reports the outcome as LiveData of
 * ApiResponse. The request runs inside a NetworkBoundResource's loadFromDisk step. Any successful
 * reply maps to an empty response, and a failure maps to an error holding the thrown cause.
 */
package app.checkin.conversation;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class CheckInNoteDeleter extends MobileRequest {
    private final String DELETE_PATH;
    private final AppExecutors executors;

    public CheckInNoteDeleter(AppExecutors appExecutors) {
        super();
        this.DELETE_PATH = "/Saba/api/performance/conversation/deleteNote/%s";
        this.executors = appExecutors;
    }

    /**
     * iNoteId fills the single %s of the delete path, e.g. 42 gives .../deleteNote/42.
     */
    public final LiveData<ApiResponse<Object>> encodeHeaderValue(String iNoteId) {
        return new NetworkBoundResource<ApiResponse<Object>>(executors) {

            @Override
            protected ApiResponse<Object> loadFromDisk() {
                ObjectRef<ApiResponse<Object>> result = new ObjectRef<>();
                // This preset error is returned only if neither callback has assigned a result
                // when executeRequest returns.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                executeRequest(String.format(getServerUrl(), iNoteId), "DELETE", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        // The reply body is ignored, since a deletion carries no payload back.
                        result.element = ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                return result.element;
            }
        }.asLiveData();
    }

    public final String getServerUrl() {
        return DELETE_PATH;
    }
}
