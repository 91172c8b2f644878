/*
 * Sends a DELETE that removes a like for one id. Both the success and the error handler are empty,
 * so the callback is not called from this class.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class UnlikeRequest extends MobileRequest {
	private static String unlikePath = "/Saba/api/sabasocial/socialWeb20Service/unlike/";

	public UnlikeRequest(String id, ResponseHandler callback) {
		super(unlikePath + id, "DELETE", false, callback, false);
	}

	@Override
	protected void logError(String errorMessage) {
	}

	@Override
	protected void onSuccess(String str, ResponseHandler callback) {
	}

}
