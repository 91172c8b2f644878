/*
 * Loads the values of one fixed list and passes the raw body to the handler. Errors are logged and
 * then forwarded through the same onResult call, so the handler receives either outcome in the
 * same way.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

public class FetchMarkRejectReasonsRequest extends MobileRequest {
    private static String url = "/Saba/api/list/listi000000000012003/values";

    public FetchMarkRejectReasonsRequest(ResponseHandler responseHandler) {
        super(url, "GET", false, responseHandler, false);
    }

    @Override
    protected void logError(String error) {
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        super.onError(response, exception, responseHandler);
        DebugLog.logLong("FetchMarkRejectReasonsRequest", "errorMessage = " + response);
        // The handler must be non-null; this runs after the base error handling.
        responseHandler.onResult(response);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        responseHandler.onResult(response);
    }
}
