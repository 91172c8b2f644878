/*
 * Fetches one performance review with its milestones, approvers, ratings and related parts
 * expanded, passing offlineMode through to the base request. The raw response goes to the
 * listener, while the base class sees it prefixed with a tag. Errors are parsed as JSON to choose
 * the dialog text.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class GetReviewDetailRequest extends MobileRequest
{
	private static  String reviewsPath = "/Saba/api/performance/reviews/";
	private String reviewTag="GetReviewDetailReq";
	public GetReviewDetailRequest(String reviewId,	ResponseHandler dataListener, boolean offlineMode)
	{
		super(reviewsPath + reviewId + "?expand=milestones,approvers,actions,ratingLevels,"
				+ "revieweeprofilecard,autosavetime,checksuccessplan,finalcomments,raters",
				"GET", offlineMode, dataListener, false);

	}

	@Override
	protected void onSuccess(String responseData, ResponseHandler mDataListener)
	{
		// Only the base call gets the tag-prefixed text; the listener below receives the response
		// unchanged.
		super.onSuccess(reviewTag + responseData,mDataListener);
		if(mDataListener != null)
			mDataListener.onResult(responseData);
	}

	@Override
	protected void logError(String errorMessage) {
		// first log error from parent class
		super.logError(reviewTag + errorMessage);
		SPCActivity activity = AppshellConfiguration.getInstance().getActivity();

		try {
			JSONObject jsonObject = new JSONObject(errorMessage);

			// Without a SabaException object no dialog is shown, and a response that is not JSON
			// only prints a stack trace.
			if(!jsonObject.isNull("SabaException")){
				JSONObject exceptionObj = jsonObject.getJSONObject("SabaException");

				// errorCode 106: the user is not authorised to view this record
				if (!exceptionObj.isNull("errorCode") && exceptionObj.getInt("errorCode") == 106) {
					activity.showMessageDialog(activity.getString(R.string.res_userNotAuthorised));
				} else if (!exceptionObj.isNull("errorMessage")) {
					activity.showMessageDialog(exceptionObj.getString("errorMessage"));
				} else {
					activity.showMessageDialog(activity.getString(R.string.res_fetchDetailFailure));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
