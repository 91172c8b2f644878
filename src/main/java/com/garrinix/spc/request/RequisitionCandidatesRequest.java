package com.garrinix.spc.request;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class RequisitionCandidatesRequest extends MobileRequest {
    private static String url = "/Saba/api/recruiting/requisition/";

    /**
     * POSTs the body to list candidates under candidatePath. Paging is fixed at page 1 with up to
     * 20 results.
     */
    public RequisitionCandidatesRequest(String requisitionId, String candidatePath, String body, ResponseHandler responseHandler) {
        super(url + requisitionId + "/candidates/" + candidatePath + "?pageNum=1&pageSize=20", "POST", body, true, responseHandler, false);
    }

    @Override
    protected void logError(String error) {
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        super.onError(response, exception, responseHandler);
        // On error the handler receives a localized generic message instead of the server body,
        // through the same onResult as success. A current activity must exist.
        responseHandler.onResult(AppshellConfiguration.getInstance().getCurrentActivity().getResources().getString(R.string.res_someProbOccurred));
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        responseHandler.onResult(response);
    }
}
