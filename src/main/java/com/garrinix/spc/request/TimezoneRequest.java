/*
 * Fetches the platform timezone with a fixed GET and passes the raw reply to the callback. Errors
 * are only written to the debug log.
 */
package com.garrinix.spc.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class TimezoneRequest extends MobileRequest {
    private static String path = "/Saba/api/platform/mobile/timezone";

    public TimezoneRequest(final ResponseHandler callback) {
        super(path, "GET", false, callback, false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        // The callback must be non-null here, as it is called without a check.
        callback.onResult(jsonResponse);
    }

    @Override
    protected void logError(final String errorMessage) {
        DebugLog.logLong("GetTimezoneRequest", "errorMessage = " + errorMessage);
    }
}
