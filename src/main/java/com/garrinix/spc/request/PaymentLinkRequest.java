/*
 * Posts a payment payload to either the PayPal endpoint or the payment-link endpoint. The raw
 * response, success or error, goes to the callback when one is given.
 */
package com.garrinix.spc.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class PaymentLinkRequest extends MobileRequest{

	private static String paymentLinkPath = "/Saba/api/learning/payment/payment-link/";
	private static String paypalPath = "/Saba/api/learning/payment/paypal/";
	/**
	 * Log tag used by onError.
	 */
	private static String requestTag = "PaymentLinkRequest";

	public PaymentLinkRequest(String payLoad, boolean usePayPal, ResponseHandler callback) {
		super(selectPath(usePayPal), "POST", payLoad, false, callback, false);
	}

	private static String selectPath(boolean usePayPal) {
		// true selects the PayPal path and false the payment-link path.
		return usePayPal ? paypalPath : paymentLinkPath;
	}
	
	@Override
	protected void logError(String errorMessage) {

	}

	@Override
	protected void onError(String response, Exception e, ResponseHandler callback) {
		super.onError(response, e, callback);
		DebugLog.logLong(requestTag, "errorMessage = " + response);

		if (callback != null) {
			// Error bodies reach the same onResult as successes, so the caller must tell them
			// apart by content.
			callback.onResult(response);
		}
	}
	
	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		if (callback != null) {
			callback.onResult(response);
		}

	}

}
