package app.social.comment;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import i.z.d.Intrinsics;
import i.z.d.q;

/**
 * Stores the raw DELETE response as success, or the failure as error, in the holder read by
 * DeleteAttachment. The response text is not parsed.
 */
public final class DeleteAttachmentCallback implements ResponseCallback {
    final q holder;
    DeleteAttachmentCallback(q holder) {
        this.holder = holder;
    }

    @Override
    public void showMessage(String response) {
        Intrinsics.b(response, "response");

        holder.e = ApiResponse.Companion.success(response);
    }

    @Override
    public void showError(Throwable t) {
        Intrinsics.b(t, "t");

        holder.e = ApiResponse.Companion.error(t);
    }
}
