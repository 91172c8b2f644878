/*
 * POSTs the given body to the DNA pq endpoint, with the caller's isCookie flag passed through to
 * the base class, and hands the raw response to the listener. logError is overridden with an empty
 * body, so nothing is logged or shown from here.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class DnaPqRequest extends MobileRequest {

    private static String dnaPath = "/Saba/api/common/dna/pq";

    public DnaPqRequest(String postData, ResponseHandler listener, boolean isCookie) {
        super(dnaPath, "POST", postData, isCookie, listener, false);

    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
        listener.onResult(response);
    }

    @Override
    protected void logError(String errorMessage) {

    }
}
