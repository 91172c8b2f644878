package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

/**
 * Stores the shipping address, billing address, VAT number and payer of a cart order (the
 * AdditionalTaxInfo body that BuyNowAddressFragment builds) with a PUT; a null handler ignores
 * the reply, as BillingAddressRequest does.
 */
public class UpdateAddressRequest extends MobileRequest {

    private static String addressPath = "/Saba/api/learning/order/cart/%s/address";

    public UpdateAddressRequest(String orderId, String body, ResponseHandler responseSender) {
        super(String.format(addressPath, orderId), "PUT", body, false, responseSender, false);
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        DebugLog.logLong("UpdateAddressRequest", "processResponse = " + resultStr);
        if (null != responseHandler) {
            responseHandler.onResult(resultStr);
        }
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("UpdateAddressRequest", "errorMessage = " + errorMessage);
    }
}
