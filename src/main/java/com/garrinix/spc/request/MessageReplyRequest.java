package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class MessageReplyRequest extends MobileRequest {
    private static String url = "/Saba/api/message/reply";

    /**
     * POSTs the reply body to the fixed message reply endpoint.
     */
    public MessageReplyRequest(String body, ResponseHandler responseHandler) {
        super(url, "POST", body, true, responseHandler, false);
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        super.onError(response, exception, responseHandler);
        // Only the handler is null-checked, so its callback must be set whenever a handler is
        // passed. Errors send arg1 1 and success sends 335, neither with a payload.
        if (responseHandler != null) {
            Message message = new Message();
            message.arg1 = 1;
            responseHandler.callback.handleMessage(message);
        }
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            Message message = new Message();
            message.arg1 = 335;
            responseHandler.callback.handleMessage(message);
        }
    }
}
