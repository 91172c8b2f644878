/*
 * Fetches one job requisition summary by id, logs the raw response and hands it to the listener;
 * failures are neither logged nor reported here.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

public class JobRequisitionSummaryRequest extends MobileRequest {

	public JobRequisitionSummaryRequest(String reqId, ResponseHandler mDataListener) {
		// Formatting with %s turns a null id into the text null in the path.
		super("/Saba/api/component/job-requisition/" + String.format("%s", reqId), "GET", false, mDataListener,
				false);
	}

	@Override
	protected void logError(String responseData) {
	}

	@Override
	protected void onSuccess(String response, ResponseHandler mDataListener) {
		DebugLog.logLong("GetReqSummaryReq", "processResponse= " + response);
		mDataListener.onResult(response);
	}
}
