/*
 * Fetches the enrollment memo for an offering and node with a GET and logs the response. Both the
 * response and any error message go to the same ResponseHandler through onResult, so the handler
 * receives a string either way.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

/**
 * Enrollment Memo Request
 *
 */

public class EnrollmentMemoRequest extends MobileRequest {

    /**
     * Constructor to call super class API
     */
    public EnrollmentMemoRequest(String offeringId, String nodeId, ResponseHandler command){
        super(getServerUrl(offeringId, nodeId), "GET", false,  command, false);
    }

    /**
     * Url for EnrollmentMemoRequest
     */
    private static String getServerUrl(String offeringId, String nodeId){
        // Ids are inserted unencoded. For example, "o1" and "n1" give
        // "/Saba/api/learning/offering/o1/n1/enrollmentMemo".
        return String.format("/Saba/api/learning/offering/%s/%s/enrollmentMemo", offeringId, nodeId);
    }

    /**
     * Passes the response to the result command
     * @param response
     * @param resultCommand
     */

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        DebugLog.logLong("EnrollmentMemoRequest", "processResponse = "+response);
        // A null command is allowed; the response is then only logged.
        if(resultCommand != null){
            resultCommand.onResult(response);
        }
    }

    @Override
    protected void onError(String errorMessage, Exception ex, ResponseHandler command) {
        super.onError(errorMessage, ex, command);
        DebugLog.logLong("EnrollmentMemoRequest", "errorMessage = "+errorMessage);
        if (command != null){
            // The error text arrives through onResult, just like a success, so the handler must
            // tell the two apart by content.
            command.onResult(errorMessage);
        }
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("EnrollmentMemoRequest", "errorMessage = "+errorMessage);
    }
}
