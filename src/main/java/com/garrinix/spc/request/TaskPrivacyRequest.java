/*
 * Asks whether tasks are private and saves the "Boolean" field of the reply, kept as a string,
 * under "isNotePrivate" in AppPreferences. No handler takes part, and a reply without that field
 * leaves the stored value as it was.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskPrivacyRequest extends MobileRequest {

    private static String path = "/Saba/api/performance/brilalor/istaskprivate";

    public TaskPrivacyRequest() {
        super(path, "GET", false, null, false);
    }


    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        try {
            JSONObject jsonObj = new JSONObject(resultStr);
            String str = jsonObj.getString("Boolean");
            AppPreferences.getInstance().putString("isNotePrivate", str);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void logError(String errorMessage) {

    }
}
