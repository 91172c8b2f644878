package com.garrinix.spc.request;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class JobOfferDetailsRequest extends MobileRequest {
    /**
     * The first %s is the job offer ID in the path, and the second is the requisition ID query
     * parameter.
     */
    private static String url = "/Saba/api/recruiting/joboffer/details/%s?jobRequisitionId=%s";

    public JobOfferDetailsRequest(String jobOfferId, String jobRequisitionId, ResponseHandler responseHandler) {
        super(String.format(url, jobOfferId, jobRequisitionId), "GET", false, responseHandler, false);
    }

    @Override
    protected void logError(String error) {
        // The error body is expected to be JSON with errorMessage. Otherwise the exception is
        // printed and the raw error body is shown.
        BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
        activity.dismissProgress();
        try {
            String string = new JSONObject(error).getString("errorMessage");
            activity.showMessageDialog(string);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showMessageDialog(error);
        }
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // The handler must be non-null. The result is delivered before progress is dismissed.
        responseHandler.onResult(response);
        AppshellConfiguration.getInstance().getCurrentActivity().dismissProgress();
    }
}
