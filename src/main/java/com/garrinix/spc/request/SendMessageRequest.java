/*
 * Posts a message body and reports the outcome to the handler's callback only as a Message whose
 * arg1 differs between success and failure. Neither the reply nor the error text is forwarded, and
 * a null handler silences both paths.
 */
package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class SendMessageRequest extends MobileRequest {
    private static String path = "/Saba/api/message/send";


    public SendMessageRequest(String body,
                              ResponseHandler responseSender) {
        super(path, "POST", body, false, responseSender, false);
    }

    @Override
    protected void onError(String errorMessage, Exception e,
                           ResponseHandler responseSender) {
        // The base handling runs before the callback.
        super.onError(errorMessage, e, responseSender);
        if (null != responseSender) {
            Message msg = new Message();
            msg.arg1 = 1;
            responseSender.callback.handleMessage(msg);
        }
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        if (null != responseHandler) {
            Message msg = new Message();
            msg.arg1 = 335;
            responseHandler.callback.handleMessage(msg);
        }
    }

}
