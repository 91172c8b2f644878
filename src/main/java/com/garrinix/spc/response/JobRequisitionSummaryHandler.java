/*
 * Parses a job posting string into a Requisition and passes it to the callback with arg1 0, after
 * calling onTimerTick(100) on the activity held by AppshellConfiguration.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.Requisition;

import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;

public class JobRequisitionSummaryHandler extends ResponseHandler {

	public JobRequisitionSummaryHandler(Handler.Callback aCallback) {
		super(aCallback);
	}

	@Override
	public void onResult(Object result) {
		AppshellConfiguration.getInstance().getActivity().onTimerTick(100l);
		String content = (String) result;
		Requisition jobPosting = new Requisition();
		jobPosting.parseJob(content);
		Message msg = new Message();
		msg.arg1 = 0;
		msg.obj = jobPosting;
		callback.handleMessage(msg);
	}
}
