/*
 * Sends a fixed GET to the benchmarks-enabled endpoint and passes the raw reply text to the
 * callback.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class BenchmarksEnabledRequest extends MobileRequest {

    private static String path = "/Saba/api/common/benchmarks/enabled";

    public BenchmarksEnabledRequest(ResponseHandler callback) {
        super(path, "GET", false, callback, false);
    }

    @Override
    protected void onSuccess(String jsonResponse, ResponseHandler callback) {
        callback.onResult(jsonResponse);
    }

    /**
     * Errors are not reported by this class.
     */
    @Override
    protected void logError(String errorMessage) {}
}
