/*
 * Fetches one page of advisor connections for a person and forwards the raw JSON to the callback.
 */
package com.garrinix.spc.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class MyConnectionsRequest extends MobileRequest {
	private static String connectionPath = "/Saba/api/platform/mobile/connection/";

	public MyConnectionsRequest(String firstStr, String secondStr, ResponseHandler callback) {
		// The query fixes type advisor and limit 20, and secondStr is the begin index. For
		// example, "20" gives "...limit:20,beginindex:20".
		super(connectionPath + firstStr + "?preferences=type:advisor,limit:20,beginindex:" + secondStr, "GET", false, callback, false);
	}

	@Override
	protected void logError(String errorMessage) {
		DebugLog.logLong("MyConnectionsGetReq", "errorMessage = " + errorMessage);
	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		// The callback must not be null. Failures are only logged.
		callback.onResult(response);
	}

}
