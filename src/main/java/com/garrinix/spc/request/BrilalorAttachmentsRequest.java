/*
 * GETs the attachment list of one task at basePath + taskId + "/getAttachments" and hands the raw
 * reply to the handler, which must be non-null; errors are not logged.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class BrilalorAttachmentsRequest extends MobileRequest {
	private static String basePath = "/Saba/api/performance/brilalor/";

	public BrilalorAttachmentsRequest(String taskId,
									   ResponseHandler responseSender) {
		super(basePath + taskId + "/getAttachments", "GET", false, responseSender, false);
	}

	@Override
	protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
		responseHandler.onResult(resultStr);
	}

	@Override
	protected void logError(String errorMessage) {

	}

}
