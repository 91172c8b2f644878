/*
 * Reads a JSON array, takes its second element as the list of entries, and sends the nested "id"
 * string of the first entry to the callback with arg1 105. An empty list sends an empty string; a
 * null response or a JSON error sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delivers the id of the first entry in the response.
 * 
 */
public class FirstIdResponseHandler extends ResponseHandler {

	public FirstIdResponseHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object response) {
		String jsonString = (String) response;

		if (jsonString != null) {
			JSONObject jsonobject;

			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				JSONArray JsonSubArray = jsonArray.getJSONArray(1);
				Message msg = new Message();
				if (JsonSubArray != null && JsonSubArray.length() > 0) {
					jsonobject = JsonSubArray.getJSONObject(0);
					// The id sits one level down: the entry's "id" field is itself an object
					// holding the "id" string.
					JSONObject jo = jsonobject.getJSONObject("id");
					String id = jo.getString("id");
					msg.obj = id;
				} else {
					msg.obj = "";
				}
				msg.arg1 = 105;
				callback.handleMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
