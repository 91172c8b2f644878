/*
 * Fetches interview lists in one of two forms and passes the raw reply to the callback. One
 * constructor asks for upcoming interviews as interviewer. The other asks for all interviews of
 * one requisition for one attendee. Failures send a localized generic problem string through the
 * same callback.
 */
package com.garrinix.spc.request;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class InterviewsRequest extends MobileRequest {

    private static String upcomingInterviewsPath = "/Saba/api/recruiting/requisition/person/interviews?context=upcoming&role=interviewer";
    /**
     * %REQ_ID% and %PERSON_ID% are literal tokens replaced by buildInterviewsPath, not format
     * specifiers.
     */
    private static String interviewsByRequisitionPath = "/Saba/api/recruiting/requisition/interviews?jobRequisitionId=%REQ_ID%&context=all&role=interviewee&attendee=%PERSON_ID%";

    public InterviewsRequest(final String personId, ResponseHandler callback) {
        super(upcomingInterviewsPath, "GET", false, callback, false);
    }

    private static String buildInterviewsPath(String personId, String reqId) {
        // For example, reqId "R1" and personId "P9" give jobRequisitionId=R1 and attendee=P9 in
        // the query.
        String path = interviewsByRequisitionPath.replace("%REQ_ID%", reqId);
        path = path.replace("%PERSON_ID%", personId);
        return path;
    }

    public InterviewsRequest(final String personId, String reqId, ResponseHandler callback) {
        super(buildInterviewsPath(personId, reqId), "GET", false, callback, false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        callback.onResult(jsonResponse);
    }

    @Override
    protected void onError(final String errorMessage, Exception e, ResponseHandler callback) {
        super.onError(errorMessage, e, callback);

        if (callback != null) {
            // The callback gets one fixed string for every failure, so the server's error text is
            // not passed on.
            callback.onResult(AppshellConfiguration.getInstance().getActivity().getResources().getString(R.string.res_someProbOccurred));
        }
    }

    @Override
    protected void logError(final String errorMessage) {}
}
