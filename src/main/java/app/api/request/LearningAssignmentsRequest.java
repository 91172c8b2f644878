/*
 * Requests one offering's learning assignments with GET, placing the offering id in the path, and
 * passes the body to the handler. On failure the activity's onTimerTick is always called with 100;
 * on success it is called only when no session is active. Failure messages are shown only when the
 * app is locked or a session is active.
 */
package app.api.request;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningAssignmentsRequest extends MobileRequest {
    public LearningAssignmentsRequest(String offeringId, ResponseHandler offeringCb) {
		super(String.format("/Saba/api/learning/offering/%s/sections:learningassignments", offeringId), "GET", false, offeringCb, false);
	}

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // The handler is called without a null check, so it must be non-null.
        responseHandler.onResult(response);

        if (!AppshellConfiguration.getInstance().isSessionActive()){
            AppshellConfiguration.getInstance().getActivity().onTimerTick( 100L );
        }
    }

	@Override
	protected void logError(String message) {

		AppshellConfiguration.getInstance().getActivity().onTimerTick( 100L );

        boolean isLock = AppshellConfiguration.getInstance().isLocked();
        boolean isSessionActive = AppshellConfiguration.getInstance().isSessionActive() ;

        if (isLock || isSessionActive) {
            BaseActivity act = AppshellConfiguration.getInstance().getActivity();
            String msg;
            try {
                JSONObject jobj = new JSONObject(message);
                // A body that is not JSON or lacks "errorMessage" shows nothing.
                msg =  jobj.getString("errorMessage");
                act.showMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


	}

}
