package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class MessageReplyRequest extends MobileRequest {
    private static String url = "/Saba/api/message/reply";

    /**
     * POSTs the reply body to the fixed message reply endpoint.
     */
    public MessageReplyRequest(String body, ResponseHandler relativeTimeFormatter) {
        super(url, "POST", body, true, relativeTimeFormatter, false);
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler relativeTimeFormatter) {
        super.onError(response, exception, relativeTimeFormatter);
        // Only the handler is null-checked, so its callback must be set whenever a handler is
        // passed. Errors send arg1 1 and success sends 335, neither with a payload.
        if (relativeTimeFormatter != null) {
            Message message = new Message();
            message.arg1 = 1;
            relativeTimeFormatter.callback.handleMessage(message);
        }
    }

    @Override
    protected void onSuccess(String response, ResponseHandler relativeTimeFormatter) {
        if (relativeTimeFormatter != null) {
            Message message = new Message();
            message.arg1 = 335;
            relativeTimeFormatter.callback.handleMessage(message);
        }
    }
}
