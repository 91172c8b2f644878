/*
 * Pages through a user's groups: user "u1", startIndex 0 and limitNum 10 give
 * "/Saba/api/platform/mobile/mygroups/u1?preferences=limit:10,beginindex:0". The raw reply goes to
 * the handler, which must be non-null.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class MyGroupsRequest extends MobileRequest {

	private static String basePath = "/Saba/api/platform/mobile/mygroups/";

	public MyGroupsRequest(String user, int startIndex, int limitNum,ResponseHandler responseSender) {
		super(basePath + user + "?preferences=limit:" + limitNum +",beginindex:" +startIndex, "GET", false, responseSender, false);
	}

	@Override
	protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
			responseHandler.onResult(resultStr);
	}

	@Override
	protected void logError(String errorMessage) {
	}
}
