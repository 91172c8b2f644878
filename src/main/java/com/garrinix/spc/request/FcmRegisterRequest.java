/*
 * Registers the device for push notifications by POSTing the given JSON. On success it stores the
 * server response as the token id and sets the SET_UUID_FROM_39 flag; errors are only logged.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FcmManager;

public class FcmRegisterRequest extends MobileRequest {
    public FcmRegisterRequest(String json, ResponseHandler resultCommand) {

        super("/Saba/api/platform/pushnotification/", "POST", json, false, resultCommand, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        DebugLog.logLong("FIREBASE", "FCMRegisterRequest- processResponse = " + response);
        // The raw response body is stored unparsed as the token id.
        FcmManager.storeTokenId(response);
        AppPreferences.getInstance().putBoolean("SET_UUID_FROM_39",true);
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("FIREBASE", "FCMRegisterRequest - errorMessage = " + errorMessage);
    }
}
