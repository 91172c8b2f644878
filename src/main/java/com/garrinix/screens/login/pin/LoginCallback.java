package com.garrinix.screens.login.pin;

import android.os.Handler;
import android.os.Message;

import com.garrinix.util.AppPreferences;

import app.format.ResponseHandler;

/**
 * Reads the answer of the MPIN generate-token request: the token object is kept in secure storage,
 * where GenerateCertRequest takes it as its body, and what 2 tells the configure screen to go on to
 * choosing the PIN.
 */
public class LoginCallback extends ResponseHandler {

    public LoginCallback(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object obj) {
        AppPreferences.getInstance().putSecureString("AuthTokenObjectJson", (String) obj);
        Message msg = new Message();
        msg.what = 2;
        callback.handleMessage(msg);
    }
}
