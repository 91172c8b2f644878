/*
 * POSTs a rating for a requisition, sending type as experiencerating and homeRate as
 * potentialrating in the query. For example, "R1", 3 and 4 give
 * ".../rate/R1?experiencerating=3&potentialrating=4". Both result hooks are empty.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class RateRequisitionRequest extends MobileRequest {
    private static String basePath = "/Saba/api/recruiting/requisition/rate/";

    public RateRequisitionRequest(String requisitionId, int type, int homeRate, String postData, ResponseHandler listener) {
        super(basePath + requisitionId + "?experiencerating=" + type + "&" + "potentialrating=" + homeRate, "POST", postData, true, listener, false);

    }

    @Override
    protected void onSuccess(String responseText, ResponseHandler listener) {
    }

    @Override
    protected void logError(String errorMessage) {

    }
}
