/*
 * Posts a JSON payload that creates a video, with the vendor fixed in the query string, and hands
 * the raw response to the callback.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class CreateVideoRequest extends MobileRequest {

	private static String createVideoPath = "/Saba/api/content/marketplace/videovendor/createVideo?videovendor=KALTURA";

	public CreateVideoRequest(String payload, ResponseHandler callback) {
		super(createVideoPath, "POST", payload, false, callback, false);
	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		callback.onResult(response);
	}
	
	@Override
	protected void onError(String response, Exception e, ResponseHandler callback) {
		super.onError(response, e, callback);
		// Error bodies reach the same onResult as successes, so the caller must tell them apart by
		// content. The callback must not be null on either path.
		callback.onResult(response);
	}

}
