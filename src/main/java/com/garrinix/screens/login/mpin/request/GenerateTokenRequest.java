/*
 * Builds a POST to the token-generation endpoint with no URL parameters. The headers carry the
 * stored device id, a JSON content type and the given activation token. A success logs the raw
 * result and forwards it to onResult. A failure sends a Message with what set to 1 to the
 * handler's inner callback.
 */
package com.garrinix.screens.login.mpin.request;

import android.os.Message;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.DebugLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class GenerateTokenRequest extends MobileRequest {
    private static final String TAG = "MPIN " + GenerateTokenRequest.class.getSimpleName();

    public GenerateTokenRequest(ResponseHandler callback,String accesss){
        super("/Saba/api/login/mpin/generatetoken",
                "POST",null, false,
                callback, encodeHeaderValue(accesss), true);
    }

    /**
     * Double-brace initialization creates an anonymous HashMap subclass; the device id is read
     * from preferences each time a request is built.
     */
    private static HashMap<String,String> encodeHeaderValue(String token){ return new HashMap<String, String>(){{
        put("device-id", AppPreferences.getInstance().getString("device_id"));

        put("Content-Type", "application/json");
        put("activation-token", token);
    }};
    }

    @Override
    protected void onError(String error, Exception e, ResponseHandler callback) {
        DebugLog.logLong(TAG, error);

        Message msg = new Message();
        msg.what = 1;
        // Unlike the certificate request, obj starts as the raw error text, so a body like {} or
        // plain text is passed on unchanged. Only a non-null errorMessage replaces it.
        msg.obj = error;

        // Use the server's error message when the body is JSON; the callback is always notified
        try {
            if (error != null) {
                if (!error.equals("")) {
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
        DebugLog.logLong(TAG, result);
        callback.onResult(result);
    }

}
