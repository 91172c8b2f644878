/*
 * Adds, removes or updates a payment on a cart, picking the HTTP method and path by constructor.
 * The boolean constructor POSTs to the cart's payment collection or DELETEs the payment's own
 * path, and sends the payment id as the body either way. The body constructor PUTs to that same
 * item path. Success and error both forward the raw response to the handler.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

public class CartPaymentRequest extends MobileRequest {
    private static String cartUrl = "/Saba/api/learning/order/cart/%s/payment";
    private static String logTag = "ApplyDeletePurchaseOrderRequest";
    private static String paymentItemUrl = "/Saba/api/learning/order/cart/%s/payment/%s";
    private static String paymentUpdateUrl = "/Saba/api/learning/order/cart/%s/payment/%s";

    public CartPaymentRequest(String cartId, String paymentId, boolean add, ResponseHandler responseHandler) {
        super(paymentUrl(cartId, paymentId, add), httpMethod(add), paymentId, false, responseHandler, false);
    }

    /**
     * true maps to POST and false to DELETE; paymentUrl reads the same flag, so the method and the
     * path always agree.
     */
    private static String httpMethod(boolean add) {
        if (add) {
            return "POST";
        }
        return "DELETE";
    }

    private static String paymentItemUpdateUrl(String cartId, String paymentId) {
        return String.format(paymentUpdateUrl, cartId, paymentId);
    }

    /**
     * Adding needs only the cart, so cart "c1" gives .../cart/c1/payment, while removing payment
     * "p1" gives .../cart/c1/payment/p1.
     */
    private static String paymentUrl(String cartId, String paymentId, boolean add) {
        if (add) {
            return String.format(cartUrl, cartId);
        }
        return String.format(paymentItemUrl, cartId, paymentId);
    }

    @Override
    protected void logError(String error) {
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        super.onError(response, exception, responseHandler);
        DebugLog.logLong(logTag, "errorMessage = " + response);
        if (responseHandler != null) {
            responseHandler.onResult(response);
        }
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            responseHandler.onResult(response);
        }
    }

    public CartPaymentRequest(String cartId, String paymentId, String body, ResponseHandler responseHandler) {
        super(paymentItemUpdateUrl(cartId, paymentId), "PUT", body, false, responseHandler, false);
    }
}
