/*
 * Fetches one inbox thread by id, appended unencoded to the path, and hands the raw body to the
 * handler; errors are only logged.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

public class GetInboxThreadRequest extends MobileRequest {
    private static String url = "/Saba/api/inbox/";

    public GetInboxThreadRequest(String threadId, ResponseHandler responseHandler, boolean requestFlag) {
        // requestFlag is passed straight to the base constructor as its fourth argument.
        super(url + threadId, "GET", requestFlag, responseHandler, false);
    }

    @Override
    protected void logError(String error) {
        DebugLog.logLong("GetInboxThreadRequest", "errorMessage = " + error);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        responseHandler.onResult(response);
    }
}
