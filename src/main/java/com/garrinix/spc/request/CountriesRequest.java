/*
 * Fetches either the full country list or the state list of one country. On success the raw JSON
 * goes to the callback, and on failure the callback gets the fixed text "API_Failed_Error".
 */
package com.garrinix.spc.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class CountriesRequest extends MobileRequest {
	/**
	 * Asks only for the isoCode and name fields, with count set to 250.
	 */
	private static String countriesPath = "/Saba/api/component/country?f=(isoCode,name)&count=250";
	private static String stateListPathFormat = "/Saba/api/learning/order/stateList/%s";

	public CountriesRequest(ResponseHandler callback) {
		super(countriesPath, "GET", false, callback, false);
	}

	public CountriesRequest(String id, ResponseHandler callback) {
		// The id fills the stateList path, so id "US" requests
		// "/Saba/api/learning/order/stateList/US".
		super(encodeHeaderValue(id), "GET",false, callback, false);
	}


	@Override
	protected void logError(String errorMessage) {
		DebugLog.logLong("GetCountriesRequest", "errorMessage = " + errorMessage);
	}
	@Override
	protected void onError(String response, Exception e, ResponseHandler callback) {
		super.onError(response, e, callback);
		if (callback != null) {
			// The caller gets this fixed marker rather than the error body.
			callback.onResult("API_Failed_Error");
		}

	}
	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		DebugLog.logLong("GetCountriesRequest", "processResponse -----------> ");
		if (callback != null) {
			callback.onResult(response);
		}
	}
	private static String encodeHeaderValue(String id) {
		return String.format(stateListPathFormat, id);
	}
}
