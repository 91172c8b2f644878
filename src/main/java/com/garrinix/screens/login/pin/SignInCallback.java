package com.garrinix.screens.login.pin;

import android.os.Handler;
import android.os.Message;

import com.garrinix.util.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.format.ResponseHandler;

/**
 * Reads the answer of the MPIN generate-certificate request. The certificate is stored as after a
 * password sign-in and arg1 139 continues with the login data; an answer without one reports arg1
 * 163.
 */
public class SignInCallback extends ResponseHandler {

    public SignInCallback(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object obj) {
        Message msg = new Message();
        try {
            JSONObject json = new JSONObject((String) obj);
            String certificate = json.getJSONObject("sabaCertificate").getString("certificate");
            AppPreferences.getInstance().putSecureString("SabaCertificate", certificate);
            msg.arg1 = 139;
        } catch (JSONException e) {
            e.printStackTrace();
            msg.arg1 = 163;
        }
        callback.handleMessage(msg);
    }
}
