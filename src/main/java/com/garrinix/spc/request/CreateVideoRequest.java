package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.RelativeTimeFormatter;

/**
 * POSTs a video-creation payload to the marketplace vendor endpoint.
 */
public class CreateVideoRequest extends MobileRequest {

	private static String createVideoPath = "/Saba/api/content/marketplace/videovendor/createVideo?videovendor=KALTURA";

	public CreateVideoRequest(String payload, RelativeTimeFormatter callback) {
		super(createVideoPath, "POST", payload, false, callback, false);
	}

	@Override
	protected void onSuccess(String response, RelativeTimeFormatter callback) {
		callback.onResult(response);
	}
	
	@Override
	protected void onError(String response, Exception e, RelativeTimeFormatter callback) {
		// The callback gets the raw body on error as on success, so callers must tell them apart
		// by content.
		super.onError(response, e, callback);
		callback.onResult(response);
	}

}
