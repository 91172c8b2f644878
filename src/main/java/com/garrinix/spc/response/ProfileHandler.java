/*
 * Builds a Lesson from the first Person entry under profile.elements of a response, caches it, and
 * posts it with arg1 3 when a callback is set. String fields go through getStringField, so missing
 * or non-string values become empty strings. The org, business address and direct manager blocks
 * are read only when present. A JSONException stops the parse, posts nothing and leaves the cached
 * profile unchanged.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.Lesson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileHandler extends ResponseHandler {
	/**
	 * Holds the last fully parsed profile and stays null until a parse succeeds; the local of the
	 * same name in onResult is copied here only after every field is set.
	 */
	private Lesson profile = null;

	public ProfileHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object obj) {
		String data=(String)obj;
		try {
			
			JSONObject json = new JSONObject(data);
			json = json.getJSONObject("profile");
			JSONArray array = json.getJSONObject("elements").getJSONArray(
					"Person");
			json = array.getJSONObject(0);
			Lesson profile = new Lesson();
			if(json.isNull("org")==false){
				json = json.getJSONObject("org");
				if(json.isNull("displayName")==false){
					profile.onRankChanged(json.getString("displayName"));
				}
			}
			// Resets json to the Person entry, since the org block above may have replaced it.
			json = array.getJSONObject(0);
			profile.setId(getStringField("id", json));
			profile.setTitle(getStringField("guid", json));
			profile.setCode(getStringField("fullName", json));
			profile.setDuration(getStringField("firstName", json));
			profile.setDescription(getStringField("lastName", json));
			profile.setUrl(getStringField("email", json));
			profile.onLevelChanged(getStringField("pQScore", json));
			profile.onTagChanged(getStringField("workphone", json));
			profile.onHeaderChanged(getStringField("homePhone", json));
			profile.setName(getStringField("businessCardTitle", json));
			if(json.has("businessAddress") && json.isNull("businessAddress")==false){
				JSONObject addObject = json.getJSONObject("businessAddress");
				StringBuilder addrStringBuilder = new StringBuilder();
				String addr1 = getStringField("addr1", addObject);
				// Each non-empty part is followed by a comma and a space, and the trailing
				// separator is removed below. For example, addr1 1 Main St and city Springfield
				// with every other part empty build "1 Main St, Springfield, ". Trimming leaves a
				// final comma, which is then removed to give "1 Main St, Springfield".
				addrStringBuilder.append(addr1.equals("")? "" : addr1 + ", ");
				String addr2 = getStringField("addr2", addObject);
				addrStringBuilder.append(addr2.equals("")? "" : addr2 + ", ");
				String addr3 = getStringField("addr3", addObject);
				addrStringBuilder.append(addr3.equals("")? "" : addr3 + ", ");
				String city = getStringField("city", addObject);
				addrStringBuilder.append(city.equals("")? "" : city + ", ");
				String state = getStringField("state", addObject);
				addrStringBuilder.append(state.equals("")? "" : state + ", ");
				String country = getStringField("country", addObject);
				addrStringBuilder.append(country);
				String addr = addrStringBuilder.toString().trim();
				if(addr.equals("") == false && addr.lastIndexOf(",") == addr.length() - 1) {
					addr = addr.substring(0, addr.length() - 1);
				}
				profile.onSummaryChanged(addr);
			}
			profile.setSlug(getStringField("pictureUrl", json));
			if(json.has("directManager") && json.isNull("directManager")==false){
				json = json.getJSONObject("directManager");
				profile.onFooterChanged(getStringField("name", json));
				profile.onBadgeChanged(getStringField("id", json));
			}

			this.profile = profile;

			if (this.callback != null) {
				Message msg = new Message();
				msg.obj = profile;
				msg.arg1 = 3;
				this.callback.handleMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String getStringField(String key, JSONObject json)
			throws JSONException {
		Object obj = JsonUtils.getJsonValue(key, json);

		if (obj == null) {
			return "";
		}

		if (!(obj instanceof String)) {
			return "";
		}

		return (String) obj;
	}

	public Lesson getProfile() {
		return this.profile;
	}
}
