/*
 * Fetches a person's team profile. Success goes to the callback. Failure closes the progress
 * indicator and shows a dialog with the server's message or a generic one.
 */
package com.garrinix.spc.request;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamProfileRequest extends MobileRequest {
	private static String peoplePath = "/Saba/api/people/";

	public TeamProfileRequest(String id, ResponseHandler callback, boolean isCacheable) {
		// isCacheable is handed unchanged to the base constructor's third argument.
		super(peoplePath + id + "/profile:Team", "GET", isCacheable, callback, false);
	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		// The base success handling runs before the callback.
		super.onSuccess(response, callback);
		if (callback != null) {
			callback.onResult(response);
		}
	}

	@Override
	protected void onError(String response, Exception e, ResponseHandler callback) {
		super.onError(response, e, callback);
		BaseActivity aActivity = AppshellConfiguration.getInstance().getCurrentActivity();
		aActivity.dismissProgress();
		// This default text is replaced only when the body is JSON with a non-null errorMessage.
		String errorString = AppResources.getResources().getString(R.string.res_someProbOccurred);
		try {
			JSONObject errorObject = new JSONObject(response);
			if ((errorObject.has("errorMessage")) && (!errorObject.isNull("errorMessage"))) {
				errorString = errorObject.getString("errorMessage");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		finally {
			// The finally block shows the dialog whether or not the body parses. The callback gets
			// nothing on error.
			aActivity.showMessageDialog(errorString);
		}
	}

}
