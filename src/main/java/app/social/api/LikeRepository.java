/*
 * Posts a like on an activity stream entry and exposes the outcome as LiveData of an ApiResponse.
 * loadFromDisk builds the request path from the entry id, sends a fixed JSON body and returns
 * whatever LikeCallback stored in the shared holder.
 */
package app.social.api;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class LikeRepository extends MobileRequest {
    private final AppExecutors appExecutors;

    public LikeRepository(AppExecutors appExecutors) {
        Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
    }

    public final LiveData<ApiResponse<String>> encodeHeaderValue(final String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        LiveData<ApiResponse<String>> asLiveData = new NetworkBoundResource<ApiResponse<String>>(this.appExecutors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                Ref.ObjectRef objectRef = new Ref.ObjectRef();
                // This error, with message "errorMessage", is the result whenever no callback has
                // written the holder before executeRequest returns.
                objectRef.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                LikeRepository likeRepository = LikeRepository.this;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                // The id goes into the path as-is; id abc gives a path ending in
                // /entry/abc/feedback.
                String format = String.format("/Saba/api/activitystream/entry/%s/feedback", Arrays.copyOf(new Object[]{id}, 1));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                // The body is constant and marks the feedback type as LIKE, so only the path
                // changes from one entry to the next.
                likeRepository.executeRequest(format, "POST", "{\"@type\" : \"com.garrinix.activitystream.domain.ASLikeActionDetail\",\"feedbackType\" : \"LIKE\"}", null, null, null, "application/json", true, null, null, false, true, new LikeCallback(objectRef));
                return (ApiResponse) objectRef.element;
            }
        }.asLiveData();
        Intrinsics.checkNotNullExpressionValue(asLiveData, "object : ComputableLiveD…     }\n        }.liveData");
        return asLiveData;
    }
}
