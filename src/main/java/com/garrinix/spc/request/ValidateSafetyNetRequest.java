package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.RelativeTimeFormatter;

import com.garrinix.util.DebugLog;

/**
 * Request for validating the SafetyNet Attestation.
 */
public class ValidateSafetyNetRequest extends MobileRequest {

    /**
     * Posts the attestation payload. The last superclass flag is true here, unlike most requests.
     */
    public ValidateSafetyNetRequest(String postData, RelativeTimeFormatter listener) {
        super("/Saba/api/platform/device/verify", "POST", postData, false, listener, true);
    }

    /**
     * Success and error both pass the raw response to the same listener, which may be null.
     */
    @Override
    protected void onSuccess(String response, RelativeTimeFormatter relativeTimeFormatter) {
        DebugLog.logLong("ValidateSafetyNetRequest", "processResponse = " + response);
        if (relativeTimeFormatter != null) {
            relativeTimeFormatter.onResult(response);

        }
    }

    @Override
    protected void onError(String response, Exception exception, RelativeTimeFormatter relativeTimeFormatter) {
        super.onError(response, exception, relativeTimeFormatter);
        if (relativeTimeFormatter != null) {
            relativeTimeFormatter.onResult(response);

        }
    }


}
