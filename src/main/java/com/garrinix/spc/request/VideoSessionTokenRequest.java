/*
 * Posts a JSON body to get a video session token for a vendor. Both the reply and the error text
 * go to the same callback.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class VideoSessionTokenRequest extends MobileRequest {

    private static String tokenPath = "/Saba/api/content/marketplace/videovendor/getVideoSessionToken?videovendor=";

    public VideoSessionTokenRequest(String jsonBody, String vendor, ResponseHandler callback) {
        super(tokenPath + vendor, "POST", jsonBody, false, callback, false);
    }

    @Override
    protected void onSuccess(String jsonResponse, ResponseHandler callback) {
        callback.onResult(jsonResponse);
    }

    @Override
    protected void onError(String errorMessage, Exception e, ResponseHandler callback) {
        // The base onError is not called, and the callback is used without a null check.
        callback.onResult(errorMessage);
    }
}
