/*
 * Likes or unlikes a comment over HTTP and exposes the outcome as LiveData of an ApiResponse. The
 * request is built inside the resource's loadFromDisk, and its result comes back through
 * CommentLikeCallback, which writes into the holder that loadFromDisk returns.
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

public final class CommentLikeRepository extends MobileRequest {
    private final AppExecutors appExecutors;

    public CommentLikeRepository(AppExecutors appExecutors) {
        Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
    }

    public final LiveData<ApiResponse<String>> setCommentLike(final boolean like, final String commentId) {
        Intrinsics.checkNotNullParameter(commentId, "commentId");
        LiveData<ApiResponse<String>> asLiveData = new NetworkBoundResource<ApiResponse<String>>(this.appExecutors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                Ref.ObjectRef objectRef = new Ref.ObjectRef();
                // This preset error stays the result if no callback has written the holder by the
                // time executeRequest returns.
                objectRef.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                CommentLikeRepository commentLikeRepository = CommentLikeRepository.this;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                // The comment id is inserted as-is into the path; id 42 gives a path ending in
                // /resource/42/likes.
                String format = String.format("/Saba/api/sabasocial/social/resource/%s/likes", Arrays.copyOf(new Object[]{commentId}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                // Sends POST when like is true and DELETE when it is false, both on the same path
                // and with no body.
                commentLikeRepository.executeRequest(format, like ? "POST" : "DELETE", null, null, null, null, "application/json", true, null, null, false, true, new CommentLikeCallback(objectRef));
                return (ApiResponse) objectRef.element;
            }
        }.asLiveData();
        Intrinsics.checkNotNullExpressionValue(asLiveData, "object : ComputableLiveD…     }\n        }.liveData");
        return asLiveData;
    }
}
