/*
 * Ignores the response body and always sends callback a message with arg1 320 and no obj.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

public class SimpleStatusHandler extends ResponseHandler {

    public SimpleStatusHandler(Handler.Callback handler) {
        super(handler);
    }

    @Override
    public void onResult(Object obj) {

        Message msg = new Message();
        msg.arg1 = 320;
        callback.handleMessage(msg);
    }

}
