package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class BrilalorSilosRequest extends MobileRequest {
	/**
	 * The context=Enabled query is part of the fixed path, and the request takes no parameters.
	 * handler must be non-null on success.
	 */
	private static String basePath = "/Saba/api/performance/brilalor/silos?context=Enabled";

	public BrilalorSilosRequest(ResponseHandler responseSender) {
		super(basePath, "GET", false, responseSender, false);
	}

	@Override
	protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
		responseHandler.onResult(resultStr);
	}

	@Override
	protected void logError(String errorMessage) {

	}

}
