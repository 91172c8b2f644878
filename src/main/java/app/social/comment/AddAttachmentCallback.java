/*
 * Records the outcome of an attachment upload in the ObjectRef that AddAttachment returns from,
 * replacing its preset error: a response string becomes a success and a Throwable becomes an
 * error.
 */
package app.social.comment;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class AddAttachmentCallback implements ResponseCallback {

final ObjectRef holder;

AddAttachmentCallback(ObjectRef holder) {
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
