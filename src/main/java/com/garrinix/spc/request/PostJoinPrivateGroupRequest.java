/*
 * Sends a request to join a private group for one person, as a POST with no body; the group and
 * person ids go into the URL unencoded.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

public class PostJoinPrivateGroupRequest extends MobileRequest {
    private static String url = "/Saba/api/platform/mobile/group/";

    public PostJoinPrivateGroupRequest(String groupId, String personId, ResponseHandler responseHandler) {
        // Group "g1" and person "p1" give .../group/g1/member/sendrequesttojoin?personId=p1.
        super(url + groupId + "/member/sendrequesttojoin?personId=" + personId, "POST", null, true, responseHandler, false);
    }

    @Override
    protected void logError(String error) {
        DebugLog.logLong("PostJoinPrivateGroupReq", "errorMessage = " + error);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // The result is delivered only when a handler exists; errors are only logged.
        if (responseHandler != null) {
            responseHandler.onResult(response);
        }
    }
}
