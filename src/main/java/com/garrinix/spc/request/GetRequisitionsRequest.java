/*
 * Fetches a person's active requisitions and passes the raw reply to the callback. A failure
 * delivers a localized generic problem string through the same callback.
 */
package com.garrinix.spc.request;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class GetRequisitionsRequest extends MobileRequest {
    /** path for request */
    private static String pathPrefix = "/Saba/api/recruiting/person/";

    /**
     * Constructor to GetRequisitionsRequest request.
     * 
     * @param personId
     *            person id
     */
    public GetRequisitionsRequest(final String personId, ResponseHandler callback) {
        // Only ACTIVE requisitions are requested, with roles left out.
        super(pathPrefix + personId + "/requisitions-mobile?status=ACTIVE&showRoles=false", "GET", false, callback, false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        callback.onResult(jsonResponse);
    }

    @Override
    protected void onError(final String errorMessage, Exception e, ResponseHandler callback) {
        super.onError(errorMessage, e, callback);

        if (callback != null) {
            // The callback is null-checked here, but onSuccess calls it without a check.
            callback.onResult(AppshellConfiguration.getInstance().getActivity().getResources().getString(R.string.res_someProbOccurred));
        }
    }

    /**
     * Nothing more is logged beyond what onError does.
     */
    @Override
    protected void logError(final String errorMessage) {
    }
}
