/*
 * Ignores the response content and passes the callback a message with arg1 135 and no obj.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

public class SimpleAckHandler extends ResponseHandler {

    public SimpleAckHandler(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object obj) {
        Message message = new Message();
        message.arg1 = 135;
        callback.handleMessage(message);
    }
}
