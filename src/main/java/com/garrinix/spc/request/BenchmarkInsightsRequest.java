package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class BenchmarkInsightsRequest extends MobileRequest {

    /**
     * Posts type as the body to the insights path for name, and the result goes to the handler
     * unchanged.
     */
    public BenchmarkInsightsRequest(String name, String type, ResponseHandler responseSender) {
        super("/Saba/api/common/benchmarks/insights/" + name, "POST", type, false, responseSender, false);
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        responseHandler.onResult(resultStr);
    }

    @Override
    protected void logError(String errorMessage) {

    }

}
