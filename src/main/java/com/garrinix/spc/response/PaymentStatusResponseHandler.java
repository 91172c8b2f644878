/*
 * Turns a payment response into a callback message whose arg1 depends on the constructor's action
 * code (2, 12 or 13), on the primary flag and on whether the JSON has an "errorMessage". Errors
 * carry the message text, and non-primary successes for actions 2 and 13 carry the first payment
 * id. Other action codes, null responses and unparsable JSON send nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles responses of a payment status request
 * 
 */
public class PaymentStatusResponseHandler extends ResponseHandler {

	private boolean primary;
	private short actionCode;

	public PaymentStatusResponseHandler(Handler.Callback callback, boolean primary, short action) {
		super(callback);
		this.primary = primary;
		this.actionCode = action;
	}

	/**
	 * Returns the id of the first entry in the second element of "payments". It returns null when
	 * payments is missing or null, and on any JSON error such as an empty list, which is only
	 * printed.
	 */
	private String extractPaymentId(JSONObject jObj) {
		String id = null;

		try {
			if (!jObj.isNull("payments")) {
				JSONArray paymentsArray = jObj.getJSONArray("payments");
				JSONArray jArray = paymentsArray.getJSONArray(1);

				JSONObject jo = jArray.getJSONObject(0);
				id = jo.getString("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return id;
	}

	@Override
	public void onResult(Object response) {

		String jsonString = (String) response;

		if (jsonString != null) {
			JSONObject jObj;

			try {
				jObj = new JSONObject(jsonString);

				Message msg = new Message();

				// For example, action 2 without an error gives arg1 122 when primary, and 120 with
				// the payment id otherwise; action 13 follows the same shape with 130 and 128.
				if (actionCode == 2) {
					if (jObj.has("errorMessage")) {
						if (primary) {
							msg.arg1 = 121;
						} else {
							msg.arg1 = 119;
						}

						msg.obj = jObj.getString("errorMessage");
						callback.handleMessage(msg);
					} else {
						if (primary) {
							msg.arg1 = 122;
						} else {
							msg.arg1 = 120;
							msg.obj = extractPaymentId(jObj);
						}

						callback.handleMessage(msg);
					}
				} else if (actionCode == 12) {

					if (jObj.has("errorMessage")) {
						msg.arg1 = 125;
						msg.obj = jObj.getString("errorMessage");
						callback.handleMessage(msg);
					} else {
						msg.arg1 = 126;
						callback.handleMessage(msg);
					}
				} else if (actionCode == 13) {

					if (jObj.has("errorMessage")) {
						if (primary) {
							msg.arg1 = 129;
						} else {
							msg.arg1 = 127;
						}

						msg.obj = jObj.getString("errorMessage");
						callback.handleMessage(msg);
					} else {
						if (primary) {
							msg.arg1 = 130;
						} else {
							msg.arg1 = 128;
							msg.obj = extractPaymentId(jObj);
						}

						callback.handleMessage(msg);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
