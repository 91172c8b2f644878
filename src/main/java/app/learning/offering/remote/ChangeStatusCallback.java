/*
 * Stores the outcome of a change-status request in a shared holder, either a success wrapping the
 * response text or an error wrapping the throwable. Whichever callback runs last decides the
 * stored value.
 */
package app.learning.offering.remote;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ChangeStatusCallback implements ResponseCallback {
    final Ref.ObjectRef<ApiResponse<String>> result;

    ChangeStatusCallback(Ref.ObjectRef<ApiResponse<String>> result) {
        this.result = result;
    }

    @Override
    public void showMessage(String response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        this.result.element = ApiResponse.Companion.success(response);

    }

    @Override
    public void showError(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "t");
        this.result.element = ApiResponse.Companion.error(throwable);
    }

}
