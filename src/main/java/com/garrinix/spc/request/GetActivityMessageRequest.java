/*
 * Fetches the activity stream of one resource with a comment-limit preference and passes the raw
 * body to the handler. Errors are only logged through logError.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

public class GetActivityMessageRequest extends MobileRequest {
    private static String url = "/Saba/api/activitystream/resource/";

    public GetActivityMessageRequest(String resourceId, ResponseHandler responseHandler) {
        super(url + resourceId + "?preferences=commentslimit:-50,restorewithsecurity:true", "GET", false, responseHandler, false);
    }

    @Override
    protected void logError(String error) {
        DebugLog.logLong("GetActivityMessageReq", "errorMessage = " + error);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // The handler must be non-null.
        responseHandler.onResult(response);
    }

    /**
     * Differs from the first constructor only in its preferences: allcomments:true replaces
     * restorewithsecurity:true.
     */
    public GetActivityMessageRequest(String resourceId, boolean allComments, ResponseHandler responseHandler) {
        super(url + resourceId + "?preferences=commentslimit:-50,allcomments:true", "GET", false, responseHandler, false);
    }
}
