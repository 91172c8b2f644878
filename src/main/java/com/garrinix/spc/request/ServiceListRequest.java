/*
 * Sends a fixed GET for the marketplace service list and passes the raw reply text to the
 * callback.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ServiceListRequest extends MobileRequest {

    public ServiceListRequest(ResponseHandler callback) {
        super("/Saba/api/platform/marketplace/servc0000001c4316020141108ff091007fff/service/list", "GET", false, callback, false);
    }

    @Override
    protected void onSuccess(String jsonResponse, ResponseHandler callback) {
        callback.onResult(jsonResponse);
    }

    /**
     * Errors are not reported by this class.
     */
    @Override
    protected void logError(String errorMessage) {
    }
}
