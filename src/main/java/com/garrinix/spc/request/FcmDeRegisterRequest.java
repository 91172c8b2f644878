/*
 * Removes a push notification token registration from the server. Whether the call succeeds or
 * fails, it then clears the locally stored Firebase config and token.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

public class FcmDeRegisterRequest extends MobileRequest {

    public FcmDeRegisterRequest(String tokenId) {
        // The URL is the pushnotification path with the token appended as-is; no encoding is
        // applied here.
        super(encodeHeaderValue(tokenId), "DELETE", false, null, false);
    }

    private static String encodeHeaderValue(String tokenId) {
        return String.format("/Saba/api/platform/pushnotification/%s", tokenId);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        DebugLog.logLong("FIREBASE", "FCM_DeRegisterRequest processResponse = " + response);
        getServerUrl();
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("FIREBASE", "FCM_DeRegisterRequest errorMessage = " + errorMessage);
        // Clearing also on error means a failed server deletion still drops the local token.
        getServerUrl();
    }

    // clears the stored Firebase config and token
    private void getServerUrl() {
        prefs.putString("FIREBASE_CONFIG", null);
        prefs.putString("FCM_TOKEN_ID", null);
    }
}
