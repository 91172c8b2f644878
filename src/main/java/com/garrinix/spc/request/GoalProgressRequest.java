/*
 * Sends a goal change with the caller's method and body, and turns the outcome into messages for
 * the handler's callback. The action picks the path. logError shows errors to the user and onError
 * reports them to the callback. Success sends a bare arg1 98.
 */
package com.garrinix.spc.request;

import android.os.Message;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GoalProgressRequest extends MobileRequest {
    private static String url = "/Saba/api/performance/goals";

    public GoalProgressRequest(String body, ResponseHandler responseHandler, String goalId, String method, String action) {
        super(goalUrl(goalId, action), method, body, true, responseHandler, false);
    }

    /**
     * action must be non-null. Archive, unarchive and delete target the goal itself, so goal "g1"
     * gives .../performance/goals/g1; any other action gives .../goals/g1/progress.
     */
    private static String goalUrl(String goalId, String action) {
        if (action.equals("mark_archive") || action.equals("mark_unarchive") || action.equals("delete_goal")) {
            return url + "/" + goalId;
        }
        return url + "/" + goalId + "/progress";
    }

    @Override
    protected void logError(String error) {
        BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
        try {
            JSONObject jSONObject = new JSONObject(error);
            // The two exception keys are checked in this order; when neither is present, the
            // generic resource string is shown.
            JSONObject errorObject = jSONObject.has("SabaException") ? new JSONObject(error).getJSONObject("SabaException")
                    : jSONObject.has("SabaDBException") ? new JSONObject(error).getJSONObject("SabaDBException") : null;
            String errorMessage = errorObject != null ? errorObject.getString("errorMessage")
                    : AppResources.getResources().getString(R.string.res_something_went_wrong);
            // A current activity must exist. If the error body is not JSON, the stack trace is
            // printed and nothing is dismissed or shown.
            activity.dismissProgress();
            activity.showMessageDialog(errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        // Nothing is reported when the handler or its callback is null.
        if (!(responseHandler == null || responseHandler.callback == null)) {
            Message message = new Message();
            // what 1 marks failure, and obj carries the error text.
            message.what = 1;
            try {
                JSONObject jSONObject = new JSONObject(response);
                // The constraint-violation object is preferred; otherwise the message is read from
                // the database exception object. Any exception while parsing or reading falls back
                // to the generic string.
                if (jSONObject.has("ConstraintViolationException")) {
                    message.obj = JsonUtils.getStringValue("errorMessage", (JSONObject) JsonUtils.getJsonValue("ConstraintViolationException", jSONObject));
                } else {
                    message.obj = JsonUtils.getStringValue("errorMessage", (JSONObject) JsonUtils.getJsonValue("SabaDBException", jSONObject));
                }
            } catch (Exception e) {
                message.obj = AppResources.getResources().getString(R.string.res_something_went_wrong);
            }
            responseHandler.callback.handleMessage(message);
        }
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // Only the callback is null-checked, so the handler must be non-null. Success sends arg1
        // 98 with no payload.
        if (responseHandler.callback != null) {
            Message message = new Message();
            message.arg1 = 98;
            responseHandler.callback.handleMessage(message);
        }
    }
}
