package com.garrinix.spc.response;

import android.os.Handler;

import app.format.RelativeTimeFormatter;

/**
 * Ignores every result, so the callback is never called.
 */
public class NoOpHandler extends RelativeTimeFormatter {

    public NoOpHandler(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object resultField) {
    }
}
