/*
 * Builds a map from each time zone's detail id to a TimeZonePair of its non-localized name and
 * display name, and installs it in AppshellConfiguration. The callback is not used.
 */
package com.garrinix.spc.response;

import android.os.Handler;

import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.TimeZonePair;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeZoneMapHandler extends ResponseHandler {

    public TimeZoneMapHandler(Handler.Callback aCallback) {
        super(aCallback);
    }

    @Override
    public void onResult(Object result) {
        String records = (String) result;
        try {
            HashMap<String, TimeZonePair> timezones = new HashMap<String, TimeZonePair>();
            // The zones are the element at index 1 of the top-level array, and a repeated id keeps
            // the last entry. A JSON error anywhere before the loop ends means setTimeZoneMap is
            // not called.
            JSONArray timeZoneArray = (new JSONArray(records)).getJSONArray(1);

            for (int i = 0; i < timeZoneArray.length(); i++) {
                JSONObject timeZoneObject = timeZoneArray.getJSONObject(i);
                JSONObject detailObj = timeZoneObject.getJSONObject("detail");
                String key = detailObj.getString("id");
                String code = detailObj.getString("nonLocalizedName");
                String value = timeZoneObject.getString("displayName");
                TimeZonePair pair = new TimeZonePair(code, value);
                timezones.put(key, pair);
            }

            AppshellConfiguration config = AppshellConfiguration.getInstance();
            config.setTimeZoneMap(timezones);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
