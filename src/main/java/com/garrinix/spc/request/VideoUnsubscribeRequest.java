/*
 * Removes a user from a channel by posting to its exMembers path and forwards the raw response.
 * Errors close the progress indicator and show the server's message when one is found.
 */
package com.garrinix.spc.request;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUnsubscribeRequest extends MobileRequest {

	private static String exMembersPathFormat = "/Saba/api/sabasocial/channel/%s/exMembers/%s";

	public  VideoUnsubscribeRequest(String id1, String id2, ResponseHandler callback)  {
		// id1 "c9" and id2 "u1" give "/Saba/api/sabasocial/channel/c9/exMembers/u1".
		super(buildExMembersPath(id1, id2), "POST", false, callback, false);
	}

	@Override
	protected void logError(String errorMessage) {
		DebugLog.logLong("VideoUnsubscribeRequest", "errorMessage = " + errorMessage);
		AppshellConfiguration.getInstance().getCurrentActivity().dismissProgress();
		try {
			JSONObject errorObject = new JSONObject(errorMessage);
			if (!errorObject.isNull("SabaException")) {
				JSONObject subErrorObject = errorObject.getJSONObject("SabaException");
				// Both SabaException and its errorMessage must be present and non-null for a
				// dialog. Parse failures are printed.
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

	  private static String buildExMembersPath(String id1, String id2)
	  {
	    // The explicit Object array is the same as passing the two ids as separate varargs.
	    return String.format(exMembersPathFormat, new Object[] { id1, id2 });
	  }
	}
