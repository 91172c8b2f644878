/*
 * Posts a comment to a discussion object and exposes the raw response text as LiveData of an
 * ApiResponse. postComment wraps a NetworkBoundResource whose loadFromDisk puts the object id into
 * the comment path and calls the inherited executeRequest with POST. It passes postData in the
 * slot where the GET requests in this package pass null. The callback stores either the unparsed
 * response as a success or the throwable as an error.
 */
package app.social.api;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class CommentRepository extends MobileRequest {

    private final AppExecutors appExecutors;

    public CommentRepository(AppExecutors appExecutors) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
    }

    public final LiveData<ApiResponse<String>> postComment(final String objId, final String postData) {
        Intrinsics.checkParameterIsNotNull(objId, "objId");
        Intrinsics.checkParameterIsNotNull(postData, "postData");
        return (new NetworkBoundResource<ApiResponse<String>>(this.appExecutors) {

            @Override
            protected ApiResponse<String> loadFromDisk() {
                ObjectRef ref = new ObjectRef();
                // Preset error, which is what gets returned if the callback has not written a
                // result by the time executeRequest returns.
                ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                CommentRepository repository = CommentRepository.this;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                // objId fills the only %s in the path; postData never goes into the URL.
                String format = String.format("/Saba/api/sabasocial/discussion/comment/%s", Arrays.copyOf(new Object[]{objId}, 1));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                repository.executeRequest(format, "POST", postData, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {

                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        // Nothing is parsed here: the response string itself is the success
                        // payload, so even an empty body counts as success.
                        ref.element = ApiResponse.Companion.success(response);
                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        ref.element = ApiResponse.Companion.error(t);
                    }
                });
                return (ApiResponse) ref.element;
            }
        }).asLiveData();
    }
}
