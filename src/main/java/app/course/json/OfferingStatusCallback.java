/*
 * Turns the outcome of the offering status change into an ApiResponse stored in the holder it was
 * given. A successful reply gives empty unless its JSON carries an errorMessage. A failure prefers
 * the errorMessage from JSON error text and otherwise keeps the original throwable.
 */
package app.course.json;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfferingStatusCallback implements ResponseCallback {
    final Ref.ObjectRef result;

    OfferingStatusCallback(Ref.ObjectRef result) {
        this.result = result;
    }

    @Override
    public void showMessage(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // A present, non-null errorMessage turns an otherwise successful reply into an error.
            // For example, {"errorMessage":"Locked"} yields an error with the message "Locked".
            if (!obj.isNull("errorMessage"))
                result.element = ApiResponse.Companion.error(new Throwable(obj.getString("errorMessage")));
            else
                result.element = ApiResponse.Companion.empty();
        } catch (JSONException e) {
            // A reply that is not valid JSON is still treated as success with no content.
            result.element = ApiResponse.Companion.empty();
            e.printStackTrace();
        }
    }

    @Override
    public void showError(Throwable t) {
        try {
            // With no message there is nothing to parse, so the original throwable is reported.
            if (t.getMessage() == null) {
                result.element = ApiResponse.Companion.error(t);
                return;
            }
            // If the message is not JSON, the catch below reports the original throwable, and the
            // same happens when errorMessage is absent or null.
            JSONObject obj = new JSONObject(t.getMessage());
            if (!obj.isNull("errorMessage"))
                result.element = ApiResponse.Companion.error(new Throwable(obj.getString("errorMessage")));
            else
                result.element = ApiResponse.Companion.error(t);
        } catch (JSONException e) {
            result.element = ApiResponse.Companion.error(t);
            e.printStackTrace();
        }
    }
}
