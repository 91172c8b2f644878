/*
 * Posts a share payload and forwards the raw response to the callback.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ShareRequest extends MobileRequest {

	private static String sharePath = "/Saba/api/sabasocial/share";

	public ShareRequest(String payLoad, ResponseHandler callback){
		super(sharePath, "POST", payLoad, false,callback, false);
	}

	@Override
	protected void logError(String errorMessage) {

	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		// The callback must not be null. Failures produce nothing in this class.
		callback.onResult(response);
	}

}
