/*
 * Builds a POST to the certificate-generation endpoint with access headers and the secure-stored
 * AuthTokenObjectJson string. The query carries the supported-locale string and a fixed valid
 * value. A success is logged and its raw body goes to the handler's onResult. A failure becomes an
 * android.os.Message delivered to the handler's inner callback.
 */
package com.garrinix.screens.login.mpin.request;

import android.os.Message;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

import app.cookies.ApiConstants;
import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class GenerateCertRequest extends MobileRequest {
    private static final String TAG = "MPIN " + GenerateCertRequest.class.getSimpleName();
    private static String urlFormat = "/Saba/api/login/mpin/generateCert?locale=%s&valid=%s";

    public GenerateCertRequest(ResponseHandler callback){
        super(getServerUrl(),
                "POST",AppPreferences.getInstance().getSecureString("AuthTokenObjectJson")
            , false,
                callback, AppshellConfiguration.getInstance().buildAccessHeaders(ApiConstants.userAgent,false,"User-Agent"), true);
    }

    private static String getServerUrl() {
        // The URL is evaluated each time a request is constructed, so a locale change is picked up
        // by the next request.
        return String.format(urlFormat,
                AppshellConfiguration.getInstance().getSupportedLocaleStr(),
                "300000000");

    }
    @Override
    protected void onError(String error, Exception e, ResponseHandler callback) {
        DebugLog.logLong(TAG, error);

        Message msg = new Message();
        // arg1 is always 163 here; obj stays null unless the error body has a non-null
        // errorMessage.
        msg.arg1=163;
        // Use the server's error message when the body is JSON; the callback is always notified
        try {

            if (error != null) {
                if (!error.equals("")) {
                    // A non-JSON body such as plain text throws JSONException and leaves obj null;
                    // the finally block still delivers the message.
                    JSONObject obj = new JSONObject(error);
                    if (!obj.isNull("errorMessage")) {
                        msg.obj = obj.getString("errorMessage");
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } finally {
            callback.callback.handleMessage(msg);
        }
    }
    @Override
    protected void onSuccess(String result, ResponseHandler callback) {
        DebugLog.logLong(TAG,"mpin certificate exchanged successfully");
        callback.onResult(result);
    }
}
