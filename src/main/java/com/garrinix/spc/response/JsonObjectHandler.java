/*
 * Parses the reply into a JSONObject and passes it to the callback as msg.obj. A null, empty or
 * unparseable reply arrives as null.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectHandler extends ResponseHandler {
    public JsonObjectHandler(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object resultField) {

		String result = (String) resultField;
		JSONObject jsonResp = null;
		if (result != null && !result.equals("")) {
			try {
				jsonResp = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Message message = new Message();
		message.obj = jsonResp;
		callback.handleMessage(message);

	
    }
}
