/*
 * Posts feedback data for one activity-stream resource to a path built from the resource id.
 * Success does nothing further here. A failure shows a generic problem dialog on the current
 * activity and then logs the error text.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

public class ActivityResourceFeedbackRequest extends MobileRequest {
	private static  String feedbackPathFormat = "/Saba/api/activitystream/resource/%s/feedback";

	public ActivityResourceFeedbackRequest(String resourceId, String feedbackData,
			final ResponseHandler dataListener) {
		super(encodeHeaderValue(resourceId), "POST", feedbackData, true,
				dataListener, false);
	}

	/**
	 * Despite its name this builds the request path, not a header: resource id r1 gives
	 * /Saba/api/activitystream/resource/r1/feedback.
	 */
	private static String encodeHeaderValue(String feedbackId) {
		return String.format(feedbackPathFormat,feedbackId);
	}

	@Override
	protected void onSuccess(String responseData,
			ResponseHandler mDataListener) {

	}


	@Override
	protected void logError(String errorMessage) {
		AppshellConfiguration.getInstance().getActivity()
				.showMessageDialog(
						AppshellConfiguration.getInstance().getActivity()
								.getResources().getString(R.string.res_someProbOccurred));
		DebugLog.logLong("PostActivityCommentReq", "errorMessage = "
				+ errorMessage);
	}

}
