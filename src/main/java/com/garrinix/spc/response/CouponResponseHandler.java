/*
 * Interprets a coupon response as either an error text or an OrderSummary and passes it to the
 * callback: arg1 1 carries a message string, arg1 -1 carries the summary. A null response sends
 * nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.format.ResponseHandler;

import org.json.JSONObject;

/**
 * This class handles responses of a coupon request
 * 
 */
public class CouponResponseHandler extends ResponseHandler {

	public CouponResponseHandler(Handler.Callback callback) {
		super(callback);
	
	}

	@Override
	public void onResult(Object response) {
		String jsonString = (String) response;
		Message msg = new Message();

		if (jsonString != null) {
			JSONObject jObj;

			try {
				jObj = new JSONObject(jsonString);

				if (jObj.has("errorMessage")) {
					msg.arg1 = 1;

					String messageToDisplay = null;

					// Error code 140307 is replaced by the localized invalid-coupon text; any
					// other code, or a null code, keeps the server's errorMessage.
					if (!jObj.isNull("errorCode")) {
						int errorCode = jObj.getInt("errorCode");

						if (errorCode == 140307) {

							messageToDisplay = AppshellConfiguration.getInstance().getActivity()
									.getString(R.string.res_invalidCouponCode);
						}
					}

					if (messageToDisplay == null) {
						messageToDisplay = jObj.getString("errorMessage");
					}

					msg.obj = messageToDisplay;
					callback.handleMessage(msg);
				}

				else {
					// Any JSON object without an "errorMessage" key counts as success, and the
					// whole string is handed to OrderSummary for parsing.
					msg.arg1 = -1;

					msg.obj = toCouponResult(jsonString);
					callback.handleMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including one thrown while parsing the summary or inside the
				// callback, yields a fresh arg1 1 message with the generic problem text.
				Message errorMsg = new Message();
				errorMsg.arg1 = 1;
				errorMsg.obj = AppshellConfiguration.getInstance().getActivity().getString(R.string.res_someProbOccurred);
				callback.handleMessage(errorMsg);
			}
		}
	}

	private OrderSummary toCouponResult(String response) {
		OrderSummary orderSummary = new OrderSummary();
		orderSummary.parseOrderSummary(response);
		return orderSummary;
	}
}
