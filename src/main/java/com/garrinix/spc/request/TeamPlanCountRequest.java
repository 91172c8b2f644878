/*
 * Posts a find-criteria body that matches plans by managerId to one of two team-plan-count
 * searches, picked by a type code, and pages through them 20 rows at a time. Success replies go to
 * the handler if one is given.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class TeamPlanCountRequest extends MobileRequest {

	private static String directManagerPath = "/Saba/api/platform/getTeamPlanCount/searchWithMeta?context=directManager&pageNum=",
			alternateManagerPath = "/Saba/api/platform/getTeamPlanCount/searchWithMeta?context=alternateManager&pageNum=";

	private static int pageSize = 20;

	/**
	 * Only types 96 and 97 map to a path; type 96 with page 3 gives
	 * "...context=directManager&pageNum=3&pageSize=20", and other codes pass a null path to
	 * MobileRequest.
	 */
	private static String buildPath(int type, int pageNumber) {
		switch (type) {

			case 96:
				return directManagerPath + pageNumber + "&pageSize=" + pageSize;

			case 97:
				return alternateManagerPath + pageNumber + "&pageSize=" + pageSize;

			default:
				return null;
		}
	}


	public TeamPlanCountRequest(ResponseHandler responseSender, int type, String planCriteria,
								int pageNum) {
		super(buildPath(type, pageNum), "POST", encodeHeaderValue(planCriteria), false, responseSender, false);
	}

	/**
	 * Builds the JSON body, not a header: one EQ condition on managerId, listed after the
	 * "java.util.ArrayList" type name. planCriteria is placed between quotes without escaping, so
	 * it must contain no characters that JSON needs escaped.
	 */
	private static String encodeHeaderValue(String planCriteria) {
		return  "{" + "  \"@type\": \"com.garrinix.rest.find.FindCriteria\"," + "  \"sortCriteria\": null,"
				+ "  \"findCondition\": {" + "    \"@type\": \"com.garrinix.rest.find.FindCondition\","
				+ "    \"conditionList\": [" + "      \"java.util.ArrayList\"," + "      ["
				+ "        {" + "          \"@type\": \"com.garrinix.rest.find.FindCondition\","
				+ "          \"value\": \"" + planCriteria
				+ "\"," + "          \"attributeName\": \"managerId\"," + "          \"operator\": \"EQ\","
				+ "          \"conditionList\": null" + "        }" + "      ]" + "    ]" + "  }" + "}";
	}

	@Override
	protected void onError(String errorMessage, Exception e,
						   ResponseHandler responseSender) {
		// Unlike onSuccess, this path requires a non-null handler.
		super.onError(errorMessage, e, responseSender);
		responseSender.onResult(errorMessage);
	}

	@Override
	protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
		if(responseHandler != null){
			responseHandler.onResult(resultStr);
		}
	}

	@Override
	protected void logError(String errorMessage) {

	}
}
