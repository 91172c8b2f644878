/*
 * POSTs a payload with caller-supplied headers to a caller-supplied URL. Both the success body and
 * the error text are logged and then passed to the listener's onResult, so the listener gets
 * either kind through one method and must tell them apart itself.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

import java.util.HashMap;

public class MarkRejectedRequest extends MobileRequest {

    public MarkRejectedRequest(String targetURL, String payload, HashMap<String, String> headers, ResponseHandler listener) {
        super(targetURL, "POST", payload, false, listener, headers, false);

    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
        DebugLog.logLong("MarkRejctedRequest", "jsonResponse = " + response);
        listener.onResult(response);
    }

    @Override
    protected void onError(String errorMessage, Exception e, ResponseHandler listener) {
        super.onError(errorMessage, e, listener);
        DebugLog.logLong("MarkRejctedRequest", "errorMessage = " + errorMessage);
        listener.onResult(errorMessage);
    }

}
