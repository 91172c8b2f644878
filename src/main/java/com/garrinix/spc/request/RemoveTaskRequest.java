/*
 * Sends a DELETE for a task id and keeps the outcome in a field instead of calling back.
 */
package com.garrinix.spc.request;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a brilalor task. No callback is registered, so the result is read through
 * getErrorMessage.
 */
public class RemoveTaskRequest extends MobileRequest {
	private static String removeTaskPath = "/Saba/api/performance/brilalor/removetask/";
	/**
	 * Null until a response arrives and "" after success. After an error it holds the server's
	 * message or a generic fallback.
	 */
	private String errorMessage;

	public RemoveTaskRequest(String id) {
		super(removeTaskPath + id, "DELETE", true, null, false);
	}

	@Override
	protected void logError(String errorResponse) {
		try {
			JSONObject jsonDBException = new JSONObject(errorResponse);
			JSONObject jsonObj = jsonDBException.getJSONObject("SabaDBException");
			// The message is read from errorMessage inside the SabaDBException object.
			errorMessage = jsonObj.getString("errorMessage");
		} catch (JSONException e) {
			e.printStackTrace();
			// Non-JSON bodies or a missing key fall back to the res_something_went_wrong resource,
			// so an error still yields text when the body cannot be read.
			errorMessage = AppResources.getResources().getString(R.string.res_something_went_wrong);
		}

	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		// The empty string is how getErrorMessage callers recognize success.
		errorMessage = "";
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
