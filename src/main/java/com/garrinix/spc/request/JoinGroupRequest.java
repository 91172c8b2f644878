package com.garrinix.spc.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Adds a person to a group by POST, with no body.
 */
public class JoinGroupRequest extends MobileRequest {
    /** path for request */
    private static String pathPrefix = "/Saba/api/platform/mobile/group/";

    /**
     * Constructor to join public group request.
     * 
     * @param groupId
     *            Group id to join
     * @param personId
     *            person id who wants to join
     */
    public JoinGroupRequest(final String groupId, final String personId, final ResponseHandler callback) {
        // groupId goes into the path and personId into the query, both unencoded.
        super(pathPrefix + groupId + "/member/add?personId=" + personId, "POST", null, true, callback, false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {

        // The callback is optional. Errors are only logged and never reach it.
        if (callback != null) {
            callback.onResult(jsonResponse);
        }
    }

    @Override
    protected void logError(final String errorMessage) {
        DebugLog.logLong("PostJoinPublicGroupReq", "errorMessage = " + errorMessage);
    }
}
