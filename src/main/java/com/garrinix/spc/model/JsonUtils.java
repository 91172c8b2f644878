package com.garrinix.spc.model;

import java.util.Calendar;
import java.util.Date;

import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String getStringValue(String key, JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || key == null || !jsonObject.has(key)) {
            return "";
        }
        // Missing keys and JSON null both give "". A non-string value is returned as its
        // text.
        return jsonObject.isNull(key) ? "" : String.valueOf(jsonObject.get(key));
    }

    /**
     * A Gson field's plain text: a primitive as its value, so a string has no JSON quotes and its
     * escapes are undone; any other element as its JSON text with the double quotes taken out.
     */
    public static String getText(JsonElement element) {
        return element.isJsonPrimitive() ? element.getAsString() : element.toString().replace("\"", "");
    }

    public static boolean getBooleanValue(String key, JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || key == null || !jsonObject.has(key)) {
            return false;
        }
        return jsonObject.isNull(key) ? false : ((Boolean) jsonObject.get(key)).booleanValue();
    }

    /**
     * Missing keys and JSON null both give null, so callers cannot tell them apart.
     */
    public static Object getJsonValue(String key, JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || key == null || !jsonObject.has(key)) {
            return null;
        }
        return jsonObject.isNull(key) ? null : jsonObject.get(key);
    }

    public static LocalizedDate validateDate(LocalizedDate date) {
        if (date == null) {
            return null;
        }
        Date d = new Date(date.getTimestamp());
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Field 1 is Calendar.YEAR. A year of 3000 or later is treated as no date, and null is
        // returned.
        if (cal.get(1) >= 3000) {
            return null;
        }
        return date;
    }

    public static String getNestedString(JSONObject jsonObject, String name, String value) {
        try {
            return jsonObject.getJSONObject(name).getString(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getDisplayName(JSONObject jsonObject, String name) {
        return getNestedString(jsonObject, name, "displayName");
    }
}
