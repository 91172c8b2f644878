/*
 * POSTs a learner's survey response and reports back only through a Handler.Callback, which both
 * hooks call without a null check. Success and failure both use arg1 113; only success sets obj to
 * the response body, and failure leaves obj null.
 */
package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class SetLearnerResponseRequest extends MobileRequest {

    private static String basePath = "/Saba/api/performance/sabapulse/setLearnerResponse/";
    private Handler.Callback callback;

    public SetLearnerResponseRequest(String surveyId, String payLoad, Handler.Callback listener) {
        super(basePath + surveyId, "POST", payLoad, false, null, false);
        this.callback = listener;

    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
        Message msg = new Message();
        msg.obj = response;
        msg.arg1 = 113;
        this.callback.handleMessage(msg);
    }

    @Override
    protected void logError(String errorMessage) {
        Message msg = new Message();
        msg.arg1 = 113;
        this.callback.handleMessage(msg);

    }
}
