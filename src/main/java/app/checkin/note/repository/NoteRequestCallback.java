/*
 * Carries a request's outcome back to the caller by writing an ApiResponse into a shared
 * ObjectRef. showMessage writes a success wrapping the response text, and showError writes an
 * error wrapping the throwable.
 */
package app.checkin.note.repository;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class NoteRequestCallback implements ResponseCallback {
    /**
     * The creator reads element after the request, and each callback call overwrites it, so the
     * last call wins.
     */
    final ObjectRef resultRef;

    NoteRequestCallback(ObjectRef objectRef) {
        this.resultRef = objectRef;
    }

    @Override
    public void showMessage(String response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        this.resultRef.element = ApiResponse.Companion.success(response);
    }

    @Override
    public void showError(Throwable t) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        this.resultRef.element = ApiResponse.Companion.error(t);
    }
}
