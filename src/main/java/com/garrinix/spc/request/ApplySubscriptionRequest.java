/*
 * Applies a subscription to an order with a POST that has no body and carries the order id in the
 * query string. Both the success body and the error text reach the same handler through onResult,
 * so the handler must tell them apart by content.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

public class ApplySubscriptionRequest extends MobileRequest {


    public ApplySubscriptionRequest(String orderId, ResponseHandler responseSender) {
        super(encodeHeaderValue(orderId), "POST", null, false, responseSender, false);
    }

    /**
     * Builds the request path, not a header: orderId "O1" gives
     * "/Saba/api/learning/order/applysubscription?orderId=O1&cartMode=true", with the id inserted
     * as given.
     */
    private static String encodeHeaderValue(String orderId) {
        return String.format("/Saba/api/learning/order/applysubscription?orderId=%s&cartMode=true", orderId);
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        if (null != responseHandler) {
            responseHandler.onResult(resultStr);
        }
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("SubscriptionOrderRequest", "errorMessage = " + errorMessage);
    }

    @Override
    protected void onError(String errorMessage, Exception e,
                           ResponseHandler responseSender) {
        // The base handling runs first, then the text is logged and forwarded; a null handler only
        // skips the forwarding.
        super.onError(errorMessage, e, responseSender);
        DebugLog.logLong("SubscriptionOrderRequest", "errorMessage = " + errorMessage);
        if (null != responseSender) {
            responseSender.onResult(errorMessage);
        }
    }

}
