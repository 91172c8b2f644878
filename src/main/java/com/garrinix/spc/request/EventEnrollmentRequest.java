/*
 * Posts an enrollment body for one event to the events path plus the id and /enrollment, and
 * reports the outcome through the listener.
 */
package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.spc.response.EventUpdateHandler;

public class EventEnrollmentRequest extends MobileRequest {

	private static String eventsPath = "/Saba/api/platform/mobile/events/";

	/**
	 * @param eventID receiving eventId
	 * @param reqBody receiving JSON string
	 * @param callback receiving callback
	 */
	public EventEnrollmentRequest(String eventID, String reqBody, final ResponseHandler callback) {
		super(eventsPath + eventID + "/enrollment", "POST", reqBody, true, callback, false);
	}



	@Override
	protected void onError(String responseData, Exception e, ResponseHandler mDataListener) {
		super.onError(responseData, e, mDataListener);
		// The failure message reaches the listener's callback only after the base error handling
		// has run, and it is skipped when no listener was given.
		if (mDataListener != null) {
			Message msg = new Message();

			msg.what = 1; //for failure case

			mDataListener.callback.handleMessage(msg);
		}
	}

	/**
	 * Only an EventUpdateHandler listener is told to refresh; any other listener hears nothing on
	 * success.
	 */
	@Override
	protected void onSuccess(String responseData, ResponseHandler mDataListener) {
		// send refresh message on success
		if (mDataListener instanceof EventUpdateHandler){
			((EventUpdateHandler)mDataListener).sendRefreshMessage();
		}

	}
}
