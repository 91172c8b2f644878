/*
 * Fills a shared holder with the outcome of a request: the reply text as a success, or the
 * throwable as an error.
 */
package app.sharing.people.data;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ShareResponseCallback implements ResponseCallback {
    /**
     * Holder owned by the caller, which reads element after the request; each callback replaces
     * its value.
     */
    final Ref.ObjectRef result;

    ShareResponseCallback(Ref.ObjectRef result) {
        this.result = result;
    }

    @Override
    public void showMessage(String response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        result.element = ApiResponse.Companion.success(response);
    }

    @Override
    public void showError(Throwable t) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        result.element = ApiResponse.Companion.error(t);
    }
}
