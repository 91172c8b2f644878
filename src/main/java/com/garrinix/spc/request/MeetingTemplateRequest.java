/*
 * Fetches the e-meeting template and passes the raw reply to the handler. On failure it sends one
 * Message to the handler's callback, carrying the server's error text when that text can be read.
 */
package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

import org.json.JSONObject;

public class MeetingTemplateRequest extends MobileRequest {

	/**
	 * Prefixed to the error text before the base handling sees it.
	 */
	private String tag = "GetMeetingTemplateReq";


	public static String templatePath = "/Saba/api/platform/mobile/events/emeeting/template";

	public MeetingTemplateRequest(ResponseHandler responseSender, boolean isCompleteUrl) {
		super(templatePath, "GET", isCompleteUrl,  responseSender, false);
	}

	@Override
	protected void onError(String errorMessage, Exception e,
			ResponseHandler responseSender) {
		super.onError(tag + "::" + errorMessage, e, responseSender);
		Message message = new Message();
		// Example: {"errorMessage":"X"} yields what 1 and obj "X"; non-JSON text leaves what 0 and
		// obj null; JSON without the key leaves what 1 and obj null. The finally block delivers
		// the Message in each case, and the handler must be non-null.
		try {
			JSONObject jsonObj = new JSONObject(errorMessage);
			message.what = 1;
			message.obj = jsonObj.getString("errorMessage");
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			responseSender.callback.handleMessage(message);
		}

	}

	@Override
	protected void logError(String errorMessage) {
		DebugLog.logLong("GetMeetingTemplateReq", "errorMessage = " + errorMessage);
	}


	@Override
	protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
		responseHandler.onResult(resultStr);
	}

}
