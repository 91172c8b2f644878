/*
 * Accepts any result and discards it: onResult never calls the callback, so no message is posted.
 */
package com.garrinix.spc.response;

import android.os.Handler;

import app.format.ResponseHandler;

public class EmptyResponseHandler extends ResponseHandler {
	public EmptyResponseHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object obj) {
	}
}
