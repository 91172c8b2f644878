/*
 * Sends a caller-chosen HTTP method, with an optional body, to the billing-address path of one
 * order, and logs every successful reply before passing it to the handler.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

public class BillingAddressRequest extends MobileRequest {

    /**
     * One %s slot, filled with the order id by String.format.
     */
    private static String billingAddressPath = "/Saba/api/learning/order/billingaddress/%s";

    public BillingAddressRequest(String method, String orderId, String body, ResponseHandler responseSender) {
        super(encodeHeaderValue(orderId), method, body, false, responseSender, false);
    }

    /**
     * Only formats the path; orderId "O1" becomes "/Saba/api/learning/order/billingaddress/O1".
     */
    private static String encodeHeaderValue(String orderId) {
        return String.format(billingAddressPath, orderId);
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        DebugLog.logLong("BillingAddressPaymentRequest", "processResponse = " + resultStr);
        // With a null handler the reply is still logged above.
        if (null != responseHandler) {
            responseHandler.onResult(resultStr);
        }
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("BillingAddressPaymentRequest", "errorMessage = " + errorMessage);
    }

}
