package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An extended callback to be used to extract the catched exception sent by the Saba service.
 * 
 */
public class SabaExceptionCallback extends ResponseHandler {

    /** handler for error callback. */
    private Handler.Callback handler;

    /**
     * Constructor to SabaExceptionCallback callback.
     * 
     * @param callback
     *            for error handler
     */
    public SabaExceptionCallback(final Handler.Callback callback) {
        // Keeps its own reference so onResult can post straight to the handler.
        super(callback);
        handler = callback;
    }

    @Override
    public void onResult(Object result) {
        Message exceptionMessage = new Message();
        // arg1 is 80 when the body is not JSON or has no SabaException. It is 1, with errorMessage
        // in obj, otherwise.
        exceptionMessage.arg1 = 80;
        try {
            JSONObject respJson = new JSONObject((String) result);
            // isNull is true for a missing key as well as for a JSON null.
            if (!respJson.isNull("SabaException")) {
                JSONObject jsonObject = respJson.getJSONObject("SabaException");
                exceptionMessage.arg1 = 1;
                exceptionMessage.obj = jsonObject.getString("errorMessage");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // finally ensures the handler always gets exactly one message per result.
            handler.handleMessage(exceptionMessage);
        }
    }
}
