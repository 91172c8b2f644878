/*
 * Sends arg1 -1 with the constructor's flag as a Boolean obj only when the response is exactly
 * "API_Succeeded_Error". Any other string sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

public class SucceededErrorHandler extends ResponseHandler {
    private boolean flag;

    public SucceededErrorHandler(Handler.Callback callback, boolean flag) {
        super(callback);
        this.flag = flag;
    }

    @Override
    public void onResult(Object obj) {
        if (((String) obj).equals("API_Succeeded_Error")) {
            Message message = new Message();
            message.arg1 = -1;
            message.obj = Boolean.valueOf(this.flag);
            this.callback.handleMessage(message);
        }
    }
}
