/*
 * Posts a like for one item id. Success does nothing in this class, so the callback is not called
 * here. Failures log, close the progress indicator and show the fetch-failure dialog.
 */
package com.garrinix.spc.request;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class LikeRequest extends MobileRequest {
	
	private static String likePath = "/Saba/api/sabasocial/socialWeb20Service/like/";

	public LikeRequest(String id, ResponseHandler callback) {
		// The id is appended directly to the like path.
		super(likePath + id, "POST", false, callback, false);
	}

	@Override
	protected void logError(String errorMessage) {
		DebugLog.logLong("VideoDetailRequest", "errorMessage = " + errorMessage);
		AppshellConfiguration.getInstance().getCurrentActivity().dismissProgress();
		// The dialog text comes from the res_fetchDetailFailure string resource and is shown on
		// the current activity.
		AppshellConfiguration.getInstance().getCurrentActivity().showMessageDialog(AppshellConfiguration.getInstance().getCurrentActivity().getString(R.string.res_fetchDetailFailure));
	}

	@Override
	protected void onSuccess(String str, ResponseHandler callback) {
	}

}
