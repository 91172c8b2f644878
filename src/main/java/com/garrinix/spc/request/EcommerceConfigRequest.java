/*
 * Fetches the mobile e-commerce configuration and installs it as the shared PaymentSettings. On
 * success the raw response is cached in preferences under ECOMMERCE_CONFIG and parsed into
 * settings. On error the base handling runs first, then a default PaymentSettings replaces
 * whatever was set, so either outcome leaves settings in place.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.spc.model.PaymentSettings;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

public class EcommerceConfigRequest extends MobileRequest {

	/**
	 * Instantiates a new ecommerce config request.
	 */
	public EcommerceConfigRequest() {
		super("/Saba/api/platform/mobile/ecommerce/br", "GET", null, false, null, false);
	}

	@Override
	protected void onSuccess(final String response, final ResponseHandler mDataListener) {
		DebugLog.logLong("EcommerceConfigRequest", "processResponse = " + response);
		final AppPreferences appPref = AppPreferences.getInstance();
		appPref.putString("ECOMMERCE_CONFIG", response);
		final PaymentSettings br = new PaymentSettings(response);
		AppshellConfiguration.getInstance().setPaymentSettings(br);
	}

	@Override
	protected void onError(String responseData, Exception e, ResponseHandler mDataListener) {
		super.onError(responseData, e, mDataListener);
		DebugLog.logLong("EcommerceConfigRequest", "errorMessage = " + responseData);
		// No-argument settings are installed when the fetch fails, and any previously cached
		// preference text is left untouched.
		final PaymentSettings br = new PaymentSettings();
		AppshellConfiguration.getInstance().setPaymentSettings(br);
	}

}
