/*
 * Sends a comment body for a discussion and exposes the server's reply as LiveData of ApiResponse
 * of String. postComment fills the stored template with the discussion id and POSTs postData as
 * JSON through the inherited executeRequest. The raw response text is stored as success and the
 * callback throwable as error, so interpreting the reply is left to the caller.
 */
package app.social.comment;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class DiscussionCommentPoster extends MobileRequest {
    /**
     * One %s slot; id "d12" yields /Nimbus/api/nimbussocial/discussion/comment/d12.
     */
    private final String url;
    private final AppExecutors executors;

    public final String getServerUrl() {
        return url;
    }

    /**
     * A null id or postData throws from the Kotlin checks; otherwise each post gets a new
     * resource, with nothing cached between posts.
     */
    public final LiveData<ApiResponse<String>> postComment(final String id, final String postData) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(postData, "postData");
        LiveData<ApiResponse<String>> liveData = new NetworkBoundResource<ApiResponse<String>>(executors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                // The preset error is what the caller gets unless showMessage or showError runs
                // before executeRequest returns.
                final Ref.ObjectRef<ApiResponse<String>> resource = new Ref.ObjectRef<>();
                resource.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                Object[] objArr = {id};
                String format = String.format(getServerUrl(), Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                DiscussionCommentPoster.this.executeRequest(format, "POST", postData, null,
                        null, null, "application/json", true, null,
                        null, false, true, new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                resource.element = ApiResponse.Companion.success(response);

                            }

                            @Override
                            public void showError(Throwable throwable) {
                                Intrinsics.checkParameterIsNotNull(throwable, "t");
                                resource.element = ApiResponse.Companion.error(throwable);
                            }
                        });
                // Reads the holder after executeRequest, so whichever callback wrote last decides
                // the value.
                return resource.element;
            }
        }.asLiveData();
        return liveData;
    }

    public DiscussionCommentPoster(AppExecutors executors) {
        super();
        Intrinsics.checkParameterIsNotNull(executors, "appExecutors");
        this.executors = executors;
        url = "/Nimbus/api/nimbussocial/discussion/comment/%s";
    }
}
