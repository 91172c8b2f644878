/*
 * Decodes the learner-results status reply into a Boolean response written into the holder it was
 * built with. A JSON errorMessage yields an error. Otherwise the second entry of processingStatus
 * is mapped: RUNNING gives true, while NEVER_RUN or NOT_RUNNING give false.
 */
package app.course.json;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

public final class LearnerResultsStatusCallback implements ResponseCallback {
    /**
     * This holder is shared with the caller, which reads it after the request.
     */
    final Ref.ObjectRef result;

    LearnerResultsStatusCallback(Ref.ObjectRef result) {
        this.result = result;
    }

    @Override
    public void showMessage(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The error is used only when the key exists with a non-null value.
            if (!jsonObject.isNull("errorMessage")) {
                result.element = ApiResponse.Companion.error(new Throwable(jsonObject.getString("errorMessage")));
            } else {
                // The run state is read from the second entry of processingStatus
                String status = jsonObject.getJSONArray("processingStatus").getString(1);
                // A status other than NEVER_RUN, NOT_RUNNING or RUNNING writes nothing, so the
                // holder keeps its earlier value.
                if (!status.equals("NEVER_RUN") && !status.equals("NOT_RUNNING")) {
                    if (status.equals("RUNNING")) {
                        result.element = ApiResponse.Companion.success(true);
                    }
                } else {
                    result.element = ApiResponse.Companion.success(false);
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Transport failures are passed through unchanged as an error.
     */
    @Override
    public void showError(Throwable t) {
        result.element = ApiResponse.Companion.error(t);
    }
}
