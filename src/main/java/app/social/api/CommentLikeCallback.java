/*
 * Writes a request's outcome into a holder that the caller shares: a success wrapping the raw
 * response text, or an error wrapping the throwable, whichever call comes last.
 */
package app.social.api;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CommentLikeCallback implements ResponseCallback {
    /**
     * Owned by the caller, which reads it once the request returns.
     */
    final Ref.ObjectRef $result;

    CommentLikeCallback(Ref.ObjectRef objectRef) {
        this.$result = objectRef;
    }

    @Override
    public void showMessage(String response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.$result.element = ApiResponse.Companion.success(response);
    }

    @Override
    public void showError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "t");
        this.$result.element = ApiResponse.Companion.error(throwable);
    }
}
