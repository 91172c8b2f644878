/*
 * GETs the enrollment record at the offering and learner path and forwards the raw JSON on
 * success.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Fetches a learner's enrollment in an offering.
 */
public class OfferingLearnerEnrollmentRequest extends MobileRequest {

	private static String enrollmentsPath = "/Saba/api/learning/enrollments/offering/";

	public OfferingLearnerEnrollmentRequest(String offeringId, String learnerId, ResponseHandler callback) {
		// Offering "o1" and learner "p1" give
		// "/Saba/api/learning/enrollments/offering/o1/learner/p1".
		super(enrollmentsPath + offeringId + "/learner/" + learnerId, "GET", false, callback, false);
	}

	@Override
	protected void logError(String errorMessage) {}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		callback.onResult(response);		
	}
}
