/*
 * Fetches an offering by its part number. The outcome is delivered as a Message with a result code
 * in arg1 and the text in obj.
 */
package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Looks up an offering by part number and reports through a Handler.Callback instead of the
 * handler.
 */
public class OfferingByPartNoRequest extends MobileRequest {
	private static String partNoPath = "/Saba/api/learning/offering/partNo/";
	private Handler.Callback callback16;

	public OfferingByPartNoRequest(String id, Handler.Callback callback16) {
		// The ResponseHandler slot is null, so results can only go out through callback16, which
		// must not be null.
		super(partNoPath + id, "GET", null, false, null, false);
		this.callback16 = callback16;
	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		Message m = new Message();
		// arg1 29 marks success, with the response body in obj.
		m.arg1 = 29;
		m.obj = response;
		callback16.handleMessage(m);
	}

	@Override
	protected void logError(String errorResponse) {
		Message m = new Message();
		// arg1 55 marks failure, with the error text in obj. handleMessage is called directly, not
		// posted to a Handler.
		m.arg1 = 55;
		m.obj = errorResponse;
		callback16.handleMessage(m);
	}

}
