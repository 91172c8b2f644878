/*
 * Loads one held checklist by id with a GET and passes the raw body to the listener. On error it
 * reads "errorMessage" from the JSON body, dismisses progress and shows that text on the current
 * activity.
 */
package com.garrinix.spc.request;

import com.garrinix.common.service.BaseActivity;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class HeldChecklistRequest extends MobileRequest {
    private static String basePath = "/Saba/api/common/heldchecklist/";

    public HeldChecklistRequest(String id, ResponseHandler listener) {
        super(basePath + id, "GET", false, listener, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
        listener.onResult(response);
    }

    @Override
    protected void logError(String errorMessage) {
        BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
        try {
            // If the body isn't JSON or lacks "errorMessage", the parser or getString throws and
            // only the stack trace is printed. No dialog appears and progress is not dismissed.
            JSONObject errorObject = new JSONObject(errorMessage);
            String message = errorObject.getString("errorMessage");
            activity.dismissProgress();
            activity.showMessageDialog(message);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
