/*
 * Turns a string error response into one callback Message: an empty string gives arg1 -1, and a
 * JSON body with a non-null errorMessage gives arg1 91 with the text in obj. Any exception gives
 * arg1 1, including a failed cast, a null result or malformed JSON.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import org.json.JSONObject;

/**
 * Turns an error response into one Message for the callback.
 */
public class ErrorResponseParser extends ResponseHandler {

    public ErrorResponseParser(Handler.Callback responseHandler) {
        super(responseHandler);
    }

    @Override
    public void onResult(Object result)
    {
        try
        {
            Message m = new Message();
            String res = (String)result;
            if(res.equals(""))
            {
                m.arg1 = -1;
                callback.handleMessage(m);
            }
            else
            {
                JSONObject errorResponse = new JSONObject((String)result);
                // When errorMessage is missing or JSON null, no message is sent at all, so the
                // callback hears nothing for that response.
                if(!errorResponse.isNull("errorMessage"))
                {
                    String error = errorResponse.getString("errorMessage");

                    m.arg1 = 91;
                    m.obj = error;
                    callback.handleMessage(m);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Message m = new Message();
            m.arg1 = 1;
            callback.handleMessage(m);
        }
    }
}
