/*
 * Callback that writes a request's outcome into a shared ObjectRef holder: success(true) on a
 * response, or an error carrying the Throwable.
 */
package app.profile.data;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

public final class ProfilePictureCallback implements ResponseCallback {
	final kotlin.jvm.internal.Ref.ObjectRef result;

	ProfilePictureCallback(kotlin.jvm.internal.Ref.ObjectRef result) {
		this.result = result;
	}

	@Override
	public void showMessage(String response) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");
		// The response text is checked for null and then dropped; any response counts as success.
		this.result.element = ApiResponse.Companion.success(Boolean.valueOf(true));
	}

	@Override
	public void showError(Throwable t) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(t, "t");
		this.result.element = ApiResponse.Companion.error(t);
	}
}
