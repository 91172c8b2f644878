/*
 * Saves a rating for one item of a held checklist with a PUT of the caller's body. Feedback goes
 * to the user through the current activity instead of the handler. logError shows a toast with the
 * server's message or a generic one, and success dismisses progress and shows a fixed toast.
 */
package com.garrinix.spc.request;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SetChecklistRatingRequest extends MobileRequest {
    private static String url = "/Saba/api/component/heldchecklist/";

    public SetChecklistRatingRequest(String heldChecklistId, String itemId, String body, ResponseHandler responseHandler) {
        super(url + heldChecklistId + "/heldChecklistItems/" + itemId, "PUT", body, true, responseHandler, false);
    }

    @Override
    protected void logError(final String error) {
        DebugLog.logLong("SetChecklistRatingRequest", "errorMessage = " + error);
        final BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
        // The work is posted to the UI thread, as Android requires for changes to views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The generic message stays when the body is not JSON or its errorMessage is
                // missing or null; isNull covers both of the last two cases.
                String string = activity.getString(R.string.res_someProbOccurred);
                try {
                    JSONObject jSONObject = new JSONObject(error);
                    if (!jSONObject.isNull("errorMessage")) {
                        string = jSONObject.getString("errorMessage");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.showToast(string, true);
            }
        });
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // A current activity must exist; the response body is only logged.
        DebugLog.logLong("SetChecklistRatingRequest", "jsonResponse = " + response);
        final BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
        // The handler is not called; success only dismisses progress and shows a fixed toast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                activity.showToast(activity.getString(R.string.res_checklistRatingSuccess), true);
            }
        });
    }
}
