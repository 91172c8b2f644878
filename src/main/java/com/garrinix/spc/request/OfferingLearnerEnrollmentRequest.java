package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Fetches an enrollment. Going by the path order, str1 is the offering and str2 the learner.
 */
public class OfferingLearnerEnrollmentRequest extends MobileRequest {

	private static String enrollmentsPath = "/Saba/api/learning/enrollments/offering/";

	public OfferingLearnerEnrollmentRequest(String str1, String str2, ResponseHandler callback) {
		super(enrollmentsPath + str1 + "/learner/" + str2, "GET", false, callback, false);
	}

	@Override
	protected void logError(String errorMessage) {}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		callback.onResult(response);		
	}
}
