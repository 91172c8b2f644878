/*
 * Sends a DELETE built from two ids and, on success, dismisses the current activity's progress
 * indicator.
 */
package com.garrinix.spc.request;

import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Deletes one attachment from a brilalor item, with no callback.
 */
public class DeleteAttachmentRequest extends MobileRequest {
	private static String brilalorPath = "/Saba/api/performance/brilalor/";

	public DeleteAttachmentRequest(String firstStr, String attachmentId) {
		// Ids "a1" and "b2" give "/Saba/api/performance/brilalor/a1/b2/deleteAttachment". The
		// callback slot is null.
		super(brilalorPath + firstStr + "/" + attachmentId + "/deleteAttachment", "DELETE", true, null, false);
	}

	@Override
	protected void logError(String errorMessage) {}
	
	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		AppshellConfiguration.getInstance().getCurrentActivity().dismissProgress();
	}

}
