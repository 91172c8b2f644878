/*
 * Sends the nested id of the first entry in the array's second element as "id;suffix", with arg1
 * 349 and the constructor's sourceId in arg2. An empty list sends "", while null input or a JSON
 * error sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON response for the entity ID and appends the given suffix to
 * it, separated by ";".
 * 
 */
public class IdWithSuffixResponseHandler extends ResponseHandler {
	private final String suffix;
	private final int sourceId;

	public IdWithSuffixResponseHandler(Handler.Callback callback, int sourceId, String suffix) {
		super(callback);
		this.sourceId = sourceId;
		this.suffix = suffix;
	}

	@Override
	public void onResult(Object response) {
		String jsonString = (String) response;

		if (jsonString != null) {
			JSONObject jsonobject;

			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				JSONArray jsonSubArray = jsonArray.getJSONArray(1);
				Message msg = new Message();

				if (jsonSubArray != null && jsonSubArray.length() > 0) {
					jsonobject = jsonSubArray.getJSONObject(0);
					JSONObject jo = jsonobject.getJSONObject("id");
					String id = jo.getString("id");
					// For example, id "42" with suffix "draft" gives "42;draft", and a null suffix
					// gives "42;null".
					msg.obj = id + ";" + suffix;
				} else {
					msg.obj = "";
				}

				msg.arg1 = 349;
				// sourceId is passed back unchanged in arg2, also for the empty result.
				msg.arg2 = sourceId;
				callback.handleMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
