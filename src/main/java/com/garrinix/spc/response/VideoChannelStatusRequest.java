/*
 * Builds a GET request for a channel status path from a provider id and an action, and hands
 * successful response strings straight to the given ResponseHandler. On error it logs the message,
 * dismisses the activity's progress display and shows a fetch-failure dialog.
 */
package com.garrinix.spc.response;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class VideoChannelStatusRequest extends MobileRequest {

	
	public VideoChannelStatusRequest(String otProviderId,String action, ResponseHandler callback) {
		super(buildStatusPath(otProviderId, action), "GET", true, callback, false);
		
	}

	private static String buildStatusPath(String otProviderId, String action) {
		// Both values are inserted unescaped as the last two path segments, provider id first,
		// then action.
		return String.format("/Saba/api/sabasocial/channel/status/%s/%s", otProviderId, action);
	}
	@Override
	protected void onSuccess(String response,
			ResponseHandler callHandler) {
		callHandler.onResult(response);
		
	}
	@Override
	protected void logError(String responseBody) {
		DebugLog.logLong("VideoChannelActionRequest", "errorMessage = " + responseBody);
	}
	@Override
	protected void onError(String errorMessage, Exception exception,
			ResponseHandler callHandler) {
		// The superclass error handling runs first, before the progress display is dismissed and
		// the dialog shown.
		super.onError(errorMessage, exception, callHandler);
		DebugLog.logLong("VideoChannelActionRequest", "errorMessage = " + errorMessage);
		AppshellConfiguration.getInstance().getActivity().dismissProgress();
		AppshellConfiguration.getInstance().getActivity()
				.showErrorDialog(AppshellConfiguration.getInstance().getActivity().getString(R.string.res_fetchDetailFailure));
		
	}
}
