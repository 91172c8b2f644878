package app.social.comment;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import i.z.d.Intrinsics;
import i.z.d.q;

/**
 * Stores either the raw upload response as success or the failure as error in the holder that
 * AddAttachment returns. If both methods run, the later call wins.
 */
public final class AddAttachmentCallback implements ResponseCallback {

final q holder;

AddAttachmentCallback(q holder) {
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
