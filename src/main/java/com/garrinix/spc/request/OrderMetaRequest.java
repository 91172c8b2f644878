/*
 * GETs order metadata from a fixed path and forwards the raw JSON. Errors are logged after the
 * base handling and do not reach the callback from this class.
 */
package com.garrinix.spc.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class OrderMetaRequest extends MobileRequest {

	public OrderMetaRequest(ResponseHandler callback) {
		super("/Saba/api/learning/order/meta", "GET", false, callback, false);
	}

	@Override
	protected void logError(String errorMessage) {
	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		// The callback must not be null.
		callback.onResult(response);
	}

	@Override
	protected void onError(String response, Exception e, ResponseHandler callback) {
		super.onError(response, e, callback);

		// The error body is logged under the class's own tag.
		DebugLog.logLong("OrderMetaRequest", "errorMessage = " + response);
	}

}
