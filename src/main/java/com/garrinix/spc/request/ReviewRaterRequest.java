/*
 * Updates one rater of a performance review with a PUT. The same callback receives the reply body
 * on success and the error text on failure.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ReviewRaterRequest extends MobileRequest {

    public ReviewRaterRequest(final String reviewId, final String raterId, final String jsonRequest, final ResponseHandler callback) {
        super("/Saba/api/performance/reviews/" + reviewId + "/raters/" + raterId, "PUT", jsonRequest, false, callback, false);
    }

    @Override
    protected void onSuccess(String jsonResponse, ResponseHandler callback) {
        if (callback != null) {
            callback.onResult(jsonResponse);
        }
    }

    @Override
    protected void onError(final String result, Exception e, ResponseHandler callback) {
        super.onError(result, e, callback);

        if (callback != null) {
            // Success and failure both reach the callback as plain text, so the receiver must tell
            // them apart from the content.
            callback.onResult(result);
        }
    }

    @Override
    protected void logError(String errorMessage) {}
}
