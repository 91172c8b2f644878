/*
 * Adds a user to a channel's members with a POST and forwards the raw response. Errors close the
 * progress indicator and can show the server's message.
 */
package com.garrinix.spc.request;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSubscribeRequest extends MobileRequest {

	private static String membersPathFormat = "/Saba/api/sabasocial/channel/%s/members/%s";

	public VideoSubscribeRequest(String id, String userId, ResponseHandler callback) {
		super(buildMembersPath(id, userId), "POST", false, callback, false);
	}

	private static String buildMembersPath(String id, String userId) {
		// Channel "c9" and user "u1" give "/Saba/api/sabasocial/channel/c9/members/u1".
		return String.format(membersPathFormat, id, userId);
	}

	@Override
	protected void logError(String errorMessage) {
		DebugLog.logLong("VideoSubscribeRequest", "errorMessage = " + errorMessage);
		// Progress is dismissed before parsing, so it closes even when no dialog follows.
		AppshellConfiguration.getInstance().getCurrentActivity().dismissProgress();
		try {
			JSONObject errorObject = new JSONObject(errorMessage);
			// A dialog appears only when both SabaException and its errorMessage are present and
			// non-null. Other bodies are logged, and parse failures are printed.
			if (!errorObject.isNull("SabaException")) {
				JSONObject subErrorObject = errorObject.getJSONObject("SabaException");
				if (!subErrorObject.isNull("errorMessage")) {
					AppshellConfiguration.getInstance().getCurrentActivity().showMessageDialog(subErrorObject.getString("errorMessage"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		// The callback must not be null.
		callback.onResult(response);
	}

}
