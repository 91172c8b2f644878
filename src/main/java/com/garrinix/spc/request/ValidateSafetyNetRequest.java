/*
 * POSTs attestation data to the device verify endpoint with the base class's last flag set true,
 * and forwards the raw text to the handler on both success and error. The handler may be null,
 * since both hooks check it, and a null handler just drops the result.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

/**
 * Request for validating the SafetyNet Attestation.
 */
public class ValidateSafetyNetRequest extends MobileRequest {

    public ValidateSafetyNetRequest(String postData, ResponseHandler listener) {
        super("/Saba/api/platform/device/verify", "POST", postData, false, listener, true);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        DebugLog.logLong("ValidateSafetyNetRequest", "processResponse = " + response);
        if (responseHandler != null) {
            responseHandler.onResult(response);

        }
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        super.onError(response, exception, responseHandler);
        if (responseHandler != null) {
            responseHandler.onResult(response);

        }
    }


}
