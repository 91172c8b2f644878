/*
 * Posts a JSON body to a requisition's candidates endpoint and passes the raw reply to the
 * callback. On failure, the callback receives a localized generic problem text instead of the
 * server's error.
 */
package com.garrinix.spc.request;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class CandidatesRequest extends MobileRequest {

    /** Path for candidates request */
    public static String requisitionsPath = "/Saba/api/recruiting/requisition/";

    /**
     * Constructor to Candidates request.
     * 
     * @param reqId
     *            Requisition id
     * @param candId
     *            Candidate path segment
     * @param body
     *            json body
     */
    public CandidatesRequest(final String reqId, final String candId, final String body, ResponseHandler callback) {
        // Paging is fixed to the first page of 10 entries; reqId and candId are concatenated into
        // the path as given.
        super(requisitionsPath + reqId + "/candidates/" + candId + "?pageNum=1&pageSize=10", "POST", body, false, callback, false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        callback.onResult(jsonResponse);
    }

    @Override
    protected void onError(final String errorMessage, Exception e, ResponseHandler callback) {
        super.onError(errorMessage, e, callback);

        if (callback != null) {
            // The callback gets the same resource string for every failure, so it cannot see the
            // actual error text.
            callback.onResult(AppshellConfiguration.getInstance().getActivity().getResources().getString(R.string.res_someProbOccurred));
        }
    }

    @Override
    protected void logError(final String errorMessage) {}
}
