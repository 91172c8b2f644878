/*
 * Sends a PUT with the given body to the attempt-finish endpoint and passes the raw response to
 * the handler on success. On error it dismisses the progress indicator and shows the body's
 * "errorMessage" in a dialog when that field is present and not null.
 */
package app.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;

public class FinishAttemptRequest extends MobileRequest {

	private static String finishPath = "/Saba/api/content/attempt/finish";

	public FinishAttemptRequest(String post, ResponseHandler responseHandler) {
		super(finishPath, "PUT", post, false, responseHandler, false);
	}

	@Override
	protected void onSuccess(String response, ResponseHandler responseHandler) {
		// A null handler makes success a no-op.
		if (responseHandler != null) {
			responseHandler.onResult(response);
		}
	}
	@Override
	protected void logError(String message) {
        super.logError(message);
        // Progress is dismissed before parsing, so it goes away even when the error body is not
        // JSON.
        AppshellConfiguration.getInstance().getActivity().dismissProgress();
        String error = "";
        try {
            JSONObject jobj = new JSONObject(message);

            if (!jobj.isNull("errorMessage")) {
                error = jobj.getString("errorMessage");
                AppshellConfiguration.getInstance().getActivity().showMessageDialog(error);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
