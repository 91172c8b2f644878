/*
 * Forwards every result unchanged, null included, to the callback as the message object, tagged
 * with arg1 96.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

public class PassThroughHandler extends ResponseHandler {
	public PassThroughHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object obj) {
		Message msg = new Message();
		msg.obj = obj;
		msg.arg1 = 96;
		callback.handleMessage(msg);
	}
}
