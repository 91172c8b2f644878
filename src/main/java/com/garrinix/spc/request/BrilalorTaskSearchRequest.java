/*
 * Searches brilalor tasks for a context, with pageNum=1 and pageSize=50 fixed in the path and
 * docId sent as the POST body. Replies go unchanged to the handler, and errors surface as a dialog
 * on the activity held in AppshellConfiguration.
 */
package com.garrinix.spc.request;

import com.garrinix.common.service.BaseActivity;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class BrilalorTaskSearchRequest extends MobileRequest {
	private static String basePath = "/Saba/api/platform/brilalorTaskDashboard/searchWithContext?context=";

	public BrilalorTaskSearchRequest(String context, String docId, ResponseHandler responseSender) {
		super(basePath + context + "&pageNum=1&pageSize=50", "POST", docId, false, responseSender, false);
	}

	@Override
	protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
		
		responseHandler.onResult(resultStr);
	}

	@Override
	protected void logError(String errorMessage) {
		// The progress indicator is dismissed before parsing, so it closes even when the error
		// text is not JSON or lacks an "errorMessage" key; in those cases no dialog appears and
		// the exception is only printed.
		BaseActivity activity = AppshellConfiguration.getInstance().getActivity();
		activity.dismissProgress();
		try {
			JSONObject jsonObj = new JSONObject(errorMessage);
			activity.showMessageDialog(jsonObj.getString("errorMessage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
