/*
 * Reports a signature check to the callback with what 174 and a Boolean object. The object is the
 * response's "isValidSignature" value when present and not null, and false otherwise, including on
 * JSON errors.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureValidationHandler extends ResponseHandler {

	public SignatureValidationHandler(Handler.Callback callback) {
		super(callback);
	}
	@Override
	public void onResult(Object response) {
		String result = (String) response;
		Message msg = Message.obtain();
		msg.what = 174;
		msg.obj = false;
		try {
		JSONObject json= new JSONObject(result);
		if (!json.isNull("isValidSignature")) {
			msg.obj = json.getBoolean("isValidSignature");
		}
		else {
			if (!json.isNull("errorMessage"));
			msg.obj = false;
		}
		}
		catch (JSONException e) {
			e.printStackTrace();
			msg.obj = false;
		}
		finally {
			// The finally block sends the message on every path, so the callback gets one answer
			// per response.
			callback.handleMessage(msg);
		}
	}
	
	

}
