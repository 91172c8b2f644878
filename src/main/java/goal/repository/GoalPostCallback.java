/*
 * A ResponseCallback that records a request outcome in a caller-owned ObjectRef. Any response
 * becomes a success carrying the literal "Success", whatever the body says, and any error becomes
 * an error response holding that throwable. GoalPostRepository creates it and reads the holder
 * afterwards.
 */
package goal.repository;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class GoalPostCallback implements ResponseCallback {

    /**
     * The holder is shared with the caller, which reads element after the request; this class only
     * writes to it.
     */
    final ObjectRef result;

    GoalPostCallback(ObjectRef result) {
        this.result = result;
    }

    @Override
    public void showMessage(String response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        result.element = ApiResponse.Companion.success("Success");
    }

    @Override
    public void showError(Throwable t) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        result.element = ApiResponse.Companion.error(t);
    }
}
