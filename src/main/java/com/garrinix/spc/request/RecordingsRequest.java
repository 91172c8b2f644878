package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Fetches event recordings.
 */
public class RecordingsRequest extends MobileRequest {
	private static String recordingsPath = "/Saba/api/platform/mobile/events/recordings";
	
	public RecordingsRequest(ResponseHandler callback) {
		super(recordingsPath, "GET", false, callback, false);
	}

	@Override
	protected void logError(String errorMessage) {}

	@Override
	protected void onError(String response, Exception e, ResponseHandler callback) {
		// Errors skip onResult and send arg1 2, arg2 3 with no body straight to the handler's
		// handler callback. super.onError is not called.
		Message m = new Message();
		m.arg1 = 2;
		m.arg2 = 3;
		callback.callback.handleMessage(m);
	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		callback.onResult(response);
	}
	
}
