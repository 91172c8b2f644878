/*
 * Loads site configuration with a fixed GET and passes the raw reply to the SiteConfigHandler. On
 * error, it turns the error text into a Message whose arg1 classifies it. It then clears the
 * stored server preference and delivers that Message to the handler's callback.
 */
package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.spc.response.SiteConfigHandler;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSiteConfigRequest extends MobileRequest {
    public LoginSiteConfigRequest(final SiteConfigHandler handler) {
        super(getServerUrl(), "GET", false, handler, true);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        callback.onResult(jsonResponse);
    }

    @Override
    protected void onError(final String errorMessage, Exception e, ResponseHandler callback) {
        DebugLog.logLong("SiteConfigRequest", "errorMessage = " + errorMessage);

        Message message = new Message();
        // 162 is only a default; every path through the try below overwrites it.
        message.arg1 = 162;

        // With a null error text, no Message is sent and the preference is left unchanged.
        if (errorMessage != null) {
            try {
                JSONObject response = new JSONObject(errorMessage);

                if (response.has("errorMessage") && !response.isNull("errorMessage")) {
                    message.obj = response.getString("errorMessage");
                    // Example: {"errorMessage":"Bad site"} gives arg1 163 with obj "Bad site".
                    message.arg1 = 163;
                } else {
                    // A JSON object without a usable errorMessage falls into the same fallback as
                    // text that is not JSON.
                    throw new JSONException("JSONException");
                }
            } catch (JSONException e1) {

                // Any error text containing "html" goes out as-is with arg1 164; other text goes
                // out as-is with arg1 163.
                if (errorMessage.contains("html")) {
                    message.obj = errorMessage;
                    message.arg1 = 164;
                    // Not a site config error: show the message as it is.
                } else {
                    message.obj = errorMessage;
                    message.arg1 = 163;
                }
                e1.printStackTrace();
            }finally{
                // Runs on every non-null path, so the server setting is always cleared before the
                // handler is told.
                AppPreferences.getInstance().putString("server", null);
                callback.callback.handleMessage(message);
            }            
        }

    }

    private static String getServerUrl() {
        return "/Saba/api/siteconfig?clienttype=os_android&version=2.2.0";
    }
}
