/*
 * Reads a completion response and reports the outcome to callback in one Message whose obj is the
 * error text, or an empty string when there is none; arg1 tells the two cases apart.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import org.json.JSONObject;

/**
 *    This class used for parse JSON from the given server response
 *
 */
public class ChecklistCompleteHandler extends ResponseHandler {

    public ChecklistCompleteHandler(Handler.Callback handler) {
        super(handler);
    }

    @Override
    public void onResult(Object obj) {
        String response = (String) obj;
        String errorMsg = "";
        try {
            JSONObject jsonObj = new JSONObject(response);

            // Both keys must be present. errorCode alone leaves errorMsg empty, and the response
            // is then reported with arg1 327.
            if (jsonObj.has("errorCode") && jsonObj.has("errorMessage")) {
                errorMsg = jsonObj.getString("errorMessage");
            }

        } catch (Exception e) {
            // Any exception while parsing, including a body that is not JSON, also leaves errorMsg
            // empty and so ends in arg1 327.
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.obj = errorMsg;

        if (errorMsg.isEmpty()) {
            msg.arg1 = 327;

        } else {
            msg.arg1 = 89;
        }
        callback.handleMessage(msg);

    }

}
