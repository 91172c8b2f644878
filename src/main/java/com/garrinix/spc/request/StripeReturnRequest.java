/*
 * Posts to a checkout return path given by the caller and reports the outcome to a
 * Handler.Callback. Success gives a Message with arg1 136 and the reply as obj. Failure gives arg1
 * 137 with no obj, and no Message is sent when the handler is null.
 */
package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Web Request for checkout return.
 * 
 */
public class StripeReturnRequest extends MobileRequest {

    /** Driver Handler */
    private Handler.Callback handler;

    /**
     * Constructor to open StripeReturnRequest.
     * 
     * @param path
     *            path of return
     * @param driverHandler
     *            handler for web request
     */
    public StripeReturnRequest(String path, Handler.Callback driverHandler) {
        handler = driverHandler;
        // The body is an empty string and no ResponseHandler is passed; results reach the caller
        // only through the handler field.
        sendJson(path, "POST", "", null, false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        DebugLog.logLong("StripeReturnRequest", "processResponse = " + jsonResponse);
        if (handler != null) {
            // Message.obtain takes a Message from Android's shared pool instead of allocating a
            // new one.
            Message message = Message.obtain();
            message.arg1 = 136;
            message.obj = jsonResponse;
            handler.handleMessage(message);
        }
    }

    @Override
    protected void logError(final String errorMessage) {
        DebugLog.logLong("StripeReturnRequest", "errorMessage = " + errorMessage);

    }

    @Override
    protected void onError(final String errorMessage, Exception e, ResponseHandler callback) {
        super.onError(errorMessage, e, callback);
        DebugLog.logLong("StripeReturnRequest", "errorMessage = " + errorMessage);
        if (handler != null) {
            Message message = Message.obtain();
            // The failure Message carries no error text; the text is only logged.
            message.arg1 = 137;
            handler.handleMessage(message);
        }
    }
}
