/*
 * Fetches a person's to-do summary, asking for the goal active-year count. Both success and error
 * bodies go to the callback.
 */
package com.garrinix.spc.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class PersonSummaryRequest extends MobileRequest {
	private static String todoSummaryPath = "/Saba/api/common/todocontroller/summary/";

	public PersonSummaryRequest(String id, ResponseHandler callback) {
		super(todoSummaryPath + id + "?getGoalActiveYearCount=true", "GET", false, callback, false);
	}

	@Override
	protected void logError(String errorMessage) {}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		callback.onResult(response);
	}
	
	@Override
	protected void onError(String response, Exception e, ResponseHandler callback) {
		super.onError(response, e, callback);
		DebugLog.logLong("GetPersonSummaryReq","errorMessage-------->"+response);
		// Neither path checks for null, so the callback must not be null. The error body is logged
		// first.
		callback.onResult(response);
	}

}
