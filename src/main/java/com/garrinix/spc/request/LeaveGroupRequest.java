package com.garrinix.spc.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class LeaveGroupRequest extends MobileRequest {
    /** path for request */
    private static String groupPath = "/Saba/api/platform/mobile/group/";

    /**
     * Constructor to leave group request.
     * 
     * @param groupId
     *            Group id to leave
     * @param personId
     *            person id who wants to leave
     */
    public LeaveGroupRequest(final String groupId, final String personId, final ResponseHandler callback) {
        // personId goes into the query unencoded. The POST has no body.
        super(groupPath + groupId + "/member/remove?personId=" + personId, "POST", null, true, callback, false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {}

    @Override
    protected void logError(final String errorMessage) {
        // Errors are only logged.
        DebugLog.logLong("PostLeaveGroupRequest", "errorMessage = " + errorMessage);
    }
}
