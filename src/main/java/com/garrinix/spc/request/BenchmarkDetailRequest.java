package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class BenchmarkDetailRequest extends MobileRequest {

    /**
     * Posts settings as the body to the benchmarks path for one file. handler must be non-null
     * on success.
     */
    public BenchmarkDetailRequest(String file, String settings, ResponseHandler responseSender) {
        super("/Saba/api/common/benchmarks/" + file, "POST", settings, false, responseSender, false);
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        responseHandler.onResult(resultStr);
    }

    @Override
    protected void logError(String errorMessage) {

    }

}
