/*
 * Sends a PUT with a JSON body to an enrollment change-status endpoint and exposes the outcome as
 * LiveData of ApiResponse. changeStatus builds a NetworkBoundResource whose loadFromDisk fills the
 * path template with the offering id. It then runs executeRequest with a ChangeStatusCallback and
 * returns whatever that callback stored in a shared holder.
 */
package app.learning.offering.remote;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Arrays;
import java.util.HashMap;

public final class EnrollmentStatusRepository extends MobileRequest {

    private final AppExecutors executors;
    private String path;

    public EnrollmentStatusRepository(AppExecutors executors) {
        Intrinsics.checkParameterIsNotNull(executors, "executors");
        this.executors = executors;
        // A template with one %s, filled with the offering id on each request. setPath can replace
        // it; String.format ignores unused arguments, so a replacement without %s sends the same
        // path for every offering.
        this.path = "/Saba/api/learning/enrollments/%s/changestatus";
    }

    public final LiveData<ApiResponse<String>> changeStatus(String offeringId, String postBody,
                                                            HashMap<String, String> requestHeaders) {
        Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");
        
        return new NetworkBoundResource<ApiResponse<String>>(this.executors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                final Ref.ObjectRef<ApiResponse<String>> result = new Ref.ObjectRef<>();
                // Preset to an error, so loadFromDisk returns this error if no callback has
                // written the holder by the time executeRequest returns.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                String tmpPath = EnrollmentStatusRepository.this.getPath();

                // The id replaces %s, so an id of o1 gives a path ending in
                // enrollments/o1/changestatus.
                String formattedPath = String.format(tmpPath, Arrays.copyOf(new Object[]{offeringId}, 1));
                Intrinsics.checkExpressionValueIsNotNull(formattedPath, "java.lang.String.format(this, *args)");

                // The formatted path is used for the request; the template in the field is kept
                // for later calls.
                EnrollmentStatusRepository changeStatusRepo = EnrollmentStatusRepository.this;

                changeStatusRepo.executeRequest(
                        formattedPath,
                        "PUT",
                        postBody,
                        null,
                        null,
                        null,
                        "application/json",
                        true,
                        null,
                        requestHeaders,
                        false,
                        true,
                        new ChangeStatusCallback(result));
                // Returns whatever the callback has stored by this point.
                return result.element;
            }
        }.asLiveData();
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.path = str;
    }
}
