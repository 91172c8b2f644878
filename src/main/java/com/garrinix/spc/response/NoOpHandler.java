/*
 * Accepts a reply and discards it; onResult never invokes the callback.
 */
package com.garrinix.spc.response;

import android.os.Handler;

import app.format.ResponseHandler;

public class NoOpHandler extends ResponseHandler {

    public NoOpHandler(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object resultField) {
    }
}
