/*
 * Parses a lookup list into NamedEntry items and posts the list with arg1 -1; the mode given at
 * construction chooses the response shape. Each entry maps id to key, isoCode to value and name to
 * sort key. The exact text API_Failed_Error, or a JSONException, posts arg1 1 without a list; a
 * mode other than 1 or 2 posts nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.NamedEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookupListHandler extends ResponseHandler {
	
	/**
	 * The mode is fixed per instance: 1 expects an object with a results array, and 2 expects a
	 * top-level array whose element at index 1 holds the entries.
	 */
	private short mode;

	public LookupListHandler(Handler.Callback callback, short mode) {
		super(callback);
		this.mode=mode;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object obj) {
		String data = (String) obj;
		if (data!=null && data.equals("API_Failed_Error")) {
			Message msg = Message.obtain();
			msg.arg1=1;
			callback.handleMessage(msg);
			return;
		}
		switch(mode) 
		{
		case 1:
			try {
				JSONObject json = new JSONObject(data);
				JSONArray jarray = null;
				List<NamedEntry> countriesList = new ArrayList<NamedEntry>();
				jarray = json.getJSONArray("results");
				for (int i=0; i<jarray.length(); i++)
				{
					JSONObject obj_c = jarray.getJSONObject(i);
					NamedEntry cd = new NamedEntry();
					cd.setKey(obj_c.getString("id"));
					cd.setValue( obj_c.getString("isoCode"));
					cd.setSortKey(obj_c.getString("name"));
					countriesList.add(cd);
				}
				Message msg = Message.obtain();
				msg.obj = countriesList;
				msg.arg1 = -1;
				callback.handleMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = Message.obtain();
				msg.arg1 = 1;
				callback.handleMessage(msg);
			}
			break;
		case 2:
			try {
				JSONArray jarray = new JSONArray(data);
				// Element 0 is not read; an array shorter than two elements throws and reports
				// arg1 1.
				JSONArray languagesJsonArray = jarray.getJSONArray(1);
				List<NamedEntry> languages = new ArrayList<NamedEntry>();
				for (int i=0; i<languagesJsonArray.length(); i++)
				{
					JSONObject obj_c = languagesJsonArray.getJSONObject(i);
					NamedEntry cd = new NamedEntry();
					cd.setKey(obj_c.getString("id"));
					cd.setValue( obj_c.getString("isoCode"));
					cd.setSortKey(obj_c.getString("name"));
					languages.add(cd);
				}
				Message msg = Message.obtain();
				msg.obj = languages;
				msg.arg1 = -1;
				callback.handleMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = Message.obtain();
				msg.arg1 = 1;
				callback.handleMessage(msg);
			}
			break;
		}
	}
}
