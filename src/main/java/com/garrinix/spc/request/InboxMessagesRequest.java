/*
 * Fetches inbox messages with preferences taken verbatim from getParam, and after each success
 * starts an unread-count request on the same handler. Failures are logged and reported to the
 * handler as the fixed string "API_Failed_Error".
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

public class InboxMessagesRequest extends MobileRequest {
	private static String basePath = "/Saba/api/inbox/messages?preferences=";


	public InboxMessagesRequest(String getParam,
								ResponseHandler responseSender) {
		super(basePath + getParam, "GET", false, responseSender, false);
	}

	@Override
	protected void onError(String errorMessage, Exception e,
						   ResponseHandler responseSender) {
		// Does not call the base error handling and drops the error text; the handler must be
		// non-null.
		DebugLog.logLong("InboxMessageGetRequest", "errorMessage = " + errorMessage);
		responseSender.onResult("API_Failed_Error");
	}

	@Override
	protected void logError(String errorMessage) {
		DebugLog.logLong("InboxMessageGetRequest", "errorMessage = " + errorMessage);
	}

	@Override
	protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
		responseHandler.onResult(resultStr);
		// Each successful fetch starts an UnreadInboxCountRequest with the same handler, after the
		// result has been delivered.
		new UnreadInboxCountRequest(responseHandler);

	}


}
