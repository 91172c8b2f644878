/*
 * Sends a DELETE that revokes the token named in the URL path, choosing the platform or login API
 * by a flag. It logs the outcome and leaves the rest of the success and error handling to the base
 * request.
 */
package com.garrinix.screens.login.mpin.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class RevokeTokenRequest extends MobileRequest {

    private static final String TAG = "MPIN " + RevokeTokenRequest.class.getSimpleName();

    public RevokeTokenRequest(ResponseHandler callback,boolean platformSession,String token) {
        super(buildUrl(platformSession,token), "DELETE", false, callback, false);
    }

    private static String buildUrl(boolean platformSession,String token){

        // For example, true with token abc gives /Saba/api/platform/mpin/abc/revoke, and false
        // gives /Saba/api/login/mpin/abc/revoke. The token goes into the path as given.
        String url = String.format("/Saba/api/%s/mpin/%s/revoke",
                platformSession? "platform":"login",token);

        return url;
    }

    @Override
    protected void onError(String error, Exception e, ResponseHandler callback) {
        DebugLog.logLong(TAG,"not aboe to revoke old token"+error);
        super.onError(error, e, callback);
    }

    @Override
    protected void onSuccess(String result, ResponseHandler callback) {
        DebugLog.logLong(TAG,"revoked old token successfully"+result);
        super.onSuccess(result, callback);
    }
}
