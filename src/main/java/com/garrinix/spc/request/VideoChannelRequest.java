/*
 * Fetches one social channel by id and forwards the raw JSON. A failure logs, closes the progress
 * indicator and shows the fetch-failure dialog.
 */
package com.garrinix.spc.request;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class VideoChannelRequest extends MobileRequest {

	
	public VideoChannelRequest(String id, ResponseHandler callback) {
		// Builds a path rather than a header value. For example, id "c9" gives
		// "/Saba/api/sabasocial/channel/c9".
		super(encodeHeaderValue(id), "GET", false, callback, false);
	}

	@Override
	protected void logError(String errorMessage) {
		DebugLog.logLong("VideoChannelRequest", "errorMessage = " + errorMessage);
	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		// The callback must not be null.
		callback.onResult(response);
	}

	private static String encodeHeaderValue(String id) {
		return String.format("/Saba/api/sabasocial/channel/%s", id);
	}
	
	@Override
	protected void onError(String response, Exception e, ResponseHandler callback) {
		super.onError(response, e, callback);
		DebugLog.logLong("VideoChannelRequest", "errorMessage = " + response);
		BaseActivity aActivity = AppshellConfiguration.getInstance().getCurrentActivity();
		aActivity.dismissProgress();
		// The callback gets nothing on error, so this dialog is the only feedback from this class.
		aActivity.showMessageDialog(aActivity.getString(R.string.res_fetchDetailFailure));
	}

}
