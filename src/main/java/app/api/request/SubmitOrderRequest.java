/*
 * Builds three order calls for a cart or order id: a POST that submits the cart, a cart request
 * with a caller-chosen method, and a DELETE on the order. Success hands the body to an optional
 * handler. On error the handler receives the literal "ErrorMessage", so callers can tell failures
 * from response bodies.
 */
package app.api.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class SubmitOrderRequest extends MobileRequest {

    public SubmitOrderRequest(String orderId, int orderFrom,
                              ResponseHandler responseHandler, String order) {
        super(getUrl(orderId, orderFrom), "POST", order, false, responseHandler, false);
    }

    /**
     * methodPut is passed through as the HTTP method, and no body is sent.
     */
    public SubmitOrderRequest(String orderId, String methodPut,
                              ResponseHandler responseHandler) {
        super("/Saba/api/learning/order/cart/" + orderId, methodPut, false,
                responseHandler, false);
    }

    public SubmitOrderRequest(String orderId, ResponseHandler responseHandler) {
        super("/Saba/api/learning/order/" + orderId, "DELETE", false, responseHandler,
                false);
    }

    /**
     * Both 140 and 148 submit synchronously, and 148 also adds
     * "&gatewayPaymentReq=false&payLater=false". For example, "42" with 148 gives
     * "/Saba/api/learning/order/cart/42?submitSynchronous=true&gatewayPaymentReq=false&payLater=false".
     * Any other value returns null.
     */
    private static String getUrl(String orderId, int orderFrom) {

        String url = null;
        switch (orderFrom) {
            case 140:
                url = "/Saba/api/learning/order/cart/%ORDER_ID%?submitSynchronous=true";
                url = url.replace("%ORDER_ID%", orderId);
                break;
            case 148:
                url = "/Saba/api/learning/order/cart/%ORDER_ID%?submitSynchronous=true";
                url = url.replace("%ORDER_ID%", orderId);
                url += "&gatewayPaymentReq=false&payLater=false";
                break;
            default:
                break;
        }

        return url;
    }

    @Override
    protected void logError(String message) {
    }

    @Override
    protected void onError(String message, Exception e,
                           ResponseHandler responseHandler) {

        super.onError(message, e, responseHandler);
        DebugLog.logLong("SubmitOrderRequest", "errorMessage = " + message);
        if (responseHandler != null) {
            // This is a fixed marker string; a real response body equal to "ErrorMessage" could
            // not be told apart from it.
            responseHandler.onResult("ErrorMessage");

        }
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            responseHandler.onResult(response);

        }
    }
}
