package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.RelativeTimeFormatter;

import com.garrinix.util.DebugLog;

/**
 * Fetches one job requisition and passes the raw response text to the listener. logError does
 * nothing here.
 */
public class JobRequisitionSummaryRequest extends MobileRequest {

	public JobRequisitionSummaryRequest(String reqId, RelativeTimeFormatter mDataListener) {
		// A null reqId becomes the text null in the path.
		super("/Saba/api/component/job-requisition/" + String.format("%s", reqId), "GET", false, mDataListener,
				false);
	}

	@Override
	protected void logError(String responseData) {
	}

	@Override
	protected void onSuccess(String response, RelativeTimeFormatter mDataListener) {
		DebugLog.logLong("GetReqSummaryReq", "processResponse= " + response);
		mDataListener.onResult(response);
	}
}
