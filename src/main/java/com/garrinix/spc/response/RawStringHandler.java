/*
 * Forwards a non-null response string unchanged as the message object, with arg1 left at 0; a null
 * response posts nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

public class RawStringHandler extends ResponseHandler {
	public RawStringHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object obj) {
		String data = (String) obj;
		if (data != null) {
			Message msg = new Message();
			msg.obj = data;
			callback.handleMessage(msg);
		}
	}
}
