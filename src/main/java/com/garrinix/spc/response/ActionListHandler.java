/*
 * Turns a JSON response into a list of Code actions and posts it to the callback, always tagged
 * arg1 43. An errorMessage marker or a JSON parse failure posts a null object instead, so
 * receivers tell failure from success by obj alone. A null response posts nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.Code;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionListHandler extends ResponseHandler {

	public ActionListHandler(Handler.Callback callback) {
		super(callback);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object obj) {
		String data = (String) obj;
		List<Code> codeActionsList = new ArrayList<Code>();
		if (data != null) {
			// This is a substring test, so the marker counts as an error anywhere in the text,
			// even inside a value.
			if (data.contains("errorMessage")) {
				Message msg = new Message();
				msg.obj = null;
				msg.arg1 = 43;
				// The callback receives only this error message.
				callback.handleMessage(msg);
				return;
			} else {
				JSONObject json;
				try {
					json = new JSONObject(data);
					Iterator<String> actionKeys;
					actionKeys = json.keys();

					while (actionKeys.hasNext()) {
						String key = actionKeys.next();
						// Keys containing type are skipped. Every other key must map to an array
						// whose element at index 1 is the array of action objects; for example, a
						// key holding [x, [a, b]] gives two Code entries.
						if (!key.contains("type")) {
							JSONArray actionArray = json.getJSONArray(key)
									.getJSONArray(1);
							if (actionArray != null) {
								for (int pos = 0; pos < actionArray.length(); pos++) {
									Code codeActions = new Code();
									JSONObject actionObject = actionArray
											.getJSONObject(pos);
									codeActions.setActionKey(actionObject
											.getString("actionKey"));
									codeActions.setEnabled(actionObject
											.getBoolean("enabled"));
									codeActions.setPrimaryAction(actionObject
											.getBoolean("primaryAction"));
									codeActions.setReference(actionObject
											.getString(("reference")));
									codeActionsList.add(codeActions);
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.obj = null;
					msg.arg1 = 43;
					callback.handleMessage(msg);
					return;
				}
			}
			// Posted only when every action was parsed.
			Message msg = new Message();
			msg.obj = codeActionsList;
			msg.arg1 = 43;
			callback.handleMessage(msg);
		}
	}
}
