/*
 * Passes the response to the callback unchanged with arg1 134; a non-string response fails the
 * cast, is printed and sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

public class RawStringResponseHandler extends ResponseHandler {

	public RawStringResponseHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object object) {
		
		try {
			String response = (String) object;
			Message msg = new Message();
			msg.arg1 = 134;
			msg.obj = response;
			callback.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
