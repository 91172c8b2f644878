/*
 * Posts an empty body to either the exempt-tax or the apply-tax path for a cart order. One
 * constructor chooses by the isTaxExempted flag; the other targets the exempt path and adds a
 * paymentType query picked by a short type code. With a handler, results and a fixed
 * "ErrorMessage" string go to onResult; without one, successes land in the shared lastResponse and
 * errors show as a dialog.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxExemptionRequest extends MobileRequest {

    private static String exemptTaxBasePath = "/Saba/api/learning/order/cart/exempttax/";
    private static String applyTaxBasePath = "/Saba/api/learning/order/cart/applytax/";
    private static String tag = "TaxExemptionRequest";
    /**
     * Shared by all instances. It holds the last success body only from requests without a
     * handler, and later such requests overwrite it.
     */
    private static String lastResponse;

    public TaxExemptionRequest(String orderId, boolean isTaxExempted,
                               boolean requireAuthentication, ResponseHandler responseSender) {
        super(buildTaxPath(orderId, isTaxExempted), "POST", "",
                requireAuthentication, responseSender, false);
    }


    /**
     * Only codes 12 and 2 have a path; orderId "O1" with 2 gives
     * ".../exempttax/O1?paymentType=PurchaseOrder", and any other code passes a null path on to
     * MobileRequest.
     */
    private static String buildPaymentPath(String orderId, short type) {
        switch (type) {
            case 12:
                return exemptTaxBasePath + orderId + "?paymentType=SubscriptionOrder";

            case 2:
                return exemptTaxBasePath + orderId + "?paymentType=PurchaseOrder";


            default:
                return null;
        }
    }

    public TaxExemptionRequest(String orderId, short type, ResponseHandler responseSender) {
        super(buildPaymentPath(orderId, type), "POST", "", false, responseSender, false);
    }

    /**
     * orderId "O1" gives ".../exempttax/O1" when exempted and ".../applytax/O1" otherwise.
     */
    private static String buildTaxPath(String orderId, boolean isTaxExempted) {
        if (isTaxExempted) {
            return exemptTaxBasePath + orderId;
        } else {
            return applyTaxBasePath + orderId;
        }
    }


    @Override
    protected void onError(String errorMessage, Exception e,
                           ResponseHandler responseSender) {
        super.onError(errorMessage, e, responseSender);
        DebugLog.logLong(tag, "errorMessage = " + errorMessage);
        if (responseSender != null) {
            responseSender.onResult("ErrorMessage");
        } else {
            // The dialog appears only when the error is JSON with a non-null "errorMessage"; other
            // text is printed as a stack trace and nothing is shown.
            try {
                JSONObject jsonObj = new JSONObject(errorMessage);
                if (!jsonObj.isNull("errorMessage")) {
                    AppshellConfiguration.getInstance().getActivity().showMessageDialog(jsonObj.getString("errorMessage"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            responseHandler.onResult(resultStr);
        } else {
            lastResponse = resultStr;
        }

    }

    /**
     * Returns lastResponse, which stays null until a request without a handler succeeds.
     */
    public static String getServerUrl() {
        return lastResponse;

    }

    @Override
    protected void logError(String errorMessage) {

    }


}
