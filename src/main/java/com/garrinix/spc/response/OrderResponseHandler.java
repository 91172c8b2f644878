/*
 * Routes an order reply by the request type fixed at construction. Type 144 yields a registration
 * id string, 145 an OrderSummary and 147 an OrderDetail, each sent with what and arg1 51 and the
 * type in arg2. The string "ErrorMessage" is reported as 52 with no payload. Type 146 is
 * acknowledged as 51 without reading the reply.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.OrderDetail;
import com.garrinix.spc.model.OrderSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderResponseHandler extends ResponseHandler {

	private int requestType = -1;

	public OrderResponseHandler(Handler.Callback callback, int requestType) {
		super(callback);
		this.requestType = requestType;
	}

	@Override
	public void onResult(Object resultField) {
		String result = (String) resultField;
		if ((result != null)
				&& (result.equals("ErrorMessage"))) {
			Message message = new Message();
			message.what = 52;
			message.arg1 = 52;
			message.obj = null;
			callback.handleMessage(message);
			return;
		}
		// Checked before the null test, so a 146 request is acknowledged even when the reply is
		// null.
		if (146 == requestType) {
			Message message = new Message();
			message.arg1 = 51;
			message.arg2 = requestType;
			callback.handleMessage(message);
			return;
		}
		if (result != null) {
			try {
				Message message = new Message();
				message.what = 51;
				message.arg1 = 51;
				message.arg2 = requestType;
				if (requestType == 144) {
					message.obj = extractRegistrationId(result);

				} else if (requestType == 145) {
					message.obj = buildDetail(result);
				} else if (requestType == 147) {
					message.obj = buildItem(result);
				}

				callback.handleMessage(message);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	private OrderDetail buildItem(String result) {
		OrderDetail item=new OrderDetail();
		item.parseOrderDetail(result);
		return item;
	}
	
	private OrderSummary buildDetail(String result) {
		OrderSummary detail=new OrderSummary();
		detail.parseOrderSummary(result);
		return detail;
	}
	
	private String extractRegistrationId(String result) {
		String registrationId = "";

		try {
			JSONObject json = new JSONObject(result);
			JSONArray orderItems = json.getJSONArray("orderItems");
			JSONArray itemArray = orderItems.getJSONArray(1);

			// Runs exactly once, so only the first order item's registration id is read. On any
			// failure the initial value is returned.
			for (int i = 0; i < 1; i++) {
				JSONObject obj = itemArray.getJSONObject(i);
				JSONObject registrationObj = obj.getJSONObject("registration");
				registrationId = registrationObj.getString("id");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return registrationId;

	}
}
