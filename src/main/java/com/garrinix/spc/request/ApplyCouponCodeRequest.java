/*
 * Sends a GET that applies a coupon code to a cart and hands the server's reply to the caller's
 * handler. The cart id and code go into the path unencoded, and no body is sent.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

public class ApplyCouponCodeRequest extends MobileRequest {
    public ApplyCouponCodeRequest(String cartId, String couponCode, ResponseHandler responseHandler) {
        super(promotionUrl(cartId, couponCode), "GET", null, false, responseHandler, false);
    }

    /**
     * For cart "c1" and code "SAVE10" this gives .../order/cart/c1/promotion/SAVE10.
     */
    private static String promotionUrl(String cartId, String couponCode) {
        return String.format("/Saba/api/learning/order/cart/%s/promotion/%s", cartId, couponCode);
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        // Error and success both pass the raw body to onResult when a handler exists, so callers
        // must tell them apart.
        super.onError(response, exception, responseHandler);
        DebugLog.logLong("ApplyCouponCodeRequest", "errorMessage = " + response);
        if (responseHandler != null) {
            responseHandler.onResult(response);
        }
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // A null handler turns success into a no-op.
        if (responseHandler != null) {
            responseHandler.onResult(response);
        }
    }
}
