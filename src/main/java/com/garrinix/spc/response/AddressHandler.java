/*
 * Parses an address response into an eight-slot string array and hands it to the callback held by
 * the ResponseHandler base. Only requestType 1 is parsed; any other value makes onResult return
 * without sending anything.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressHandler extends ResponseHandler {

	/**
	 * Set once by the caller at construction; onResult parses only when it equals 1.
	 */
	private short requestType;

	public AddressHandler(Handler.Callback callback, short requestType) {
		super(callback);
		this.requestType = requestType;
	}

	@Override
	public void onResult(Object resultObj) {
		if (requestType == 1) {
			String resultStr = (String) resultObj;
			String[] addressArray = null;
			try {
				JSONObject addressObject = new JSONObject(resultStr);
				// Slots are fixed by position: 0 email, 1 to 3 address lines, 4 city, 5 zip, 6
				// state, 7 country. A key that is absent or JSON null leaves its slot null instead
				// of failing the parse.
				addressArray = new String[8];
				if (!addressObject.isNull("email"))
					addressArray[0] = addressObject.getString("email");// Email
				if (!addressObject.isNull("addr1"))
					addressArray[1] = addressObject.getString("addr1");// Address1
				if (!addressObject.isNull("addr2"))
					addressArray[2] = addressObject.getString("addr2");// Address2
				if (!addressObject.isNull("addr3"))
					addressArray[3] = addressObject.getString("addr3");// Address3
				if (!addressObject.isNull("city"))
					addressArray[4] = addressObject.getString("city");// City
				if (!addressObject.isNull("zip"))
					addressArray[5] = addressObject.getString("zip");// Zip
				if (!addressObject.isNull("state"))
					addressArray[6] = addressObject.getString("state");// State
				if (!addressObject.isNull("country"))
					addressArray[7] = addressObject.getString("country");// Country

				Message msg = Message.obtain();
				msg.obj = addressArray;
				// arg1 -1 is the only marker this handler sets; obj carries the array.
				msg.arg1 = -1;
				callback.handleMessage(msg);
			} catch (JSONException e) {
				// Malformed JSON is only logged, so the callback is not called for that response.
				e.printStackTrace();
			}
		}
	}

}
