/*
 * Turns a string response into the shared AppshellConfiguration enabled flag, then refreshes that
 * configuration; a null result skips setting the flag but still refreshes.
 */
package com.garrinix.spc.response;

import android.os.Handler;

import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;

public class BooleanResultParser extends ResponseHandler {

    public BooleanResultParser(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object result) {
        String value = ((String)result);
        if(value != null) {
            AppshellConfiguration.getInstance().setEnabled(Boolean.valueOf(value).booleanValue());
        }

        AppshellConfiguration.getInstance().refresh();
    }
}
