/*
 * Sends a fixed GET for the benchmark list and passes the raw reply text to the callback
 * unchanged.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class BenchmarksRequest extends MobileRequest {

    public BenchmarksRequest(ResponseHandler callback) {
        super("/Saba/api/common/benchmarks", "GET", false, callback, false);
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
