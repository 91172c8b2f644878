package com.garrinix.spc.request;

import com.garrinix.common.service.BaseActivity;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Posts docId as the body to a held checklist's "/checklistitem" path and closes the given
 * activity's progress indicator when a successful reply arrives.
 */
public class ChecklistItemRequest extends MobileRequest {
	private static String basePath = "/Saba/api/common/heldchecklist/";
	private BaseActivity activity;

	public ChecklistItemRequest(String docId, ResponseHandler responseSender, String checklistId, BaseActivity ctx) {
		super(basePath + checklistId + "/checklistitem", "POST", docId, false, responseSender, false);
		activity = ctx;
	}

	@Override
	protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
		activity.dismissProgress();
		responseHandler.onResult(resultStr);
	}

	/**
	 * Replaces the error text with the fixed "API_Failed_Error" and does not call the base
	 * handling; only the success path closes the progress indicator, and the handler must be
	 * non-null here.
	 */
	@Override
	protected void onError(String errorMessage, Exception e, ResponseHandler responseSender) {
		responseSender.onResult("API_Failed_Error");
	}

	@Override
	protected void logError(String errorMessage) {

	}

}
