/*
 * Fetches the shared mobile configuration from a fixed endpoint and passes the body to a
 * LoginDataParser. On failure it turns the error text into a Message for the parser's callback and
 * clears the stored "server" preference.
 */
package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.spc.response.LoginDataParser;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request applied for calling common API
 */
public class CommonSyncApiRequest extends MobileRequest {

    public CommonSyncApiRequest(LoginDataParser listener) {
        super(getServerUrl(), "GET", false, listener, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
        listener.onResult(response);
    }

    /**
     * The path is fixed, and client type and version travel as query parameters, so nothing varies
     * per call.
     */
    private static String getServerUrl() {
        return "/Saba/api/platform/mobile/common?clienttype=os_android&version=2.2.0";
    }

    @Override
    protected void onError(String errorMessage, Exception e, ResponseHandler listener) {

        DebugLog.logLong("CommonSyncAPIRequest", "errorMessage = " +
                errorMessage);
        Message message = new Message();
        message.arg1 = 162;
        // A null error text skips everything below: no Message is sent and the saved server is
        // kept.
        if (errorMessage != null) {
            try {
                JSONObject jObject = new JSONObject(errorMessage);
                if (jObject.has("errorMessage") && !jObject.isNull("errorMessage")) {
                    message.obj = jObject.getString("errorMessage");
                    message.arg1 = 163;
                } else
                    throw new JSONException("JSONException");
            } catch (JSONException ex) {
                // In the fallback, text containing "html" is tagged 164 and any other text 163,
                // and both carry the raw text.
                if (errorMessage.contains("html")) {
                    message.obj = errorMessage;
                    message.arg1 = 164;
                } else {
                    message.obj = errorMessage;
                    message.arg1 = 163;
                }
                ex.printStackTrace();
            } finally {

                AppPreferences appPreferences = AppPreferences.getInstance();
                appPreferences.putString("server", null);
                listener.callback.handleMessage(message);
            }
        }

    }
}
