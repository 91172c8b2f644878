/*
 * Writes the result of an attachment DELETE into the ObjectRef shared with DeleteAttachment: a
 * server response string becomes a success and a Throwable becomes an error, each replacing the
 * preset error value.
 */
package app.social.comment;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DeleteAttachmentCallback implements ResponseCallback {
    final ObjectRef holder;
    DeleteAttachmentCallback(ObjectRef holder) {
        this.holder = holder;
    }

    @Override
    public void showMessage(String response) {
        Intrinsics.checkParameterIsNotNull(response, "response");

        holder.element = ApiResponse.Companion.success(response);
    }

    @Override
    public void showError(Throwable t) {
        Intrinsics.checkParameterIsNotNull(t, "t");

        holder.element = ApiResponse.Companion.error(t);
    }
}
