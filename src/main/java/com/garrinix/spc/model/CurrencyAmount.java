/*
 * Reads id and displayName from a JSONObject through JsonUtils, and the second entry from a
 * JSONArray; passing null for either argument skips that part. A JSONException, such as from an
 * array with fewer than two entries, is printed and swallowed.
 */
package com.garrinix.spc.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyAmount {
    public CurrencyAmount(JSONObject jsonObject, JSONArray jsonArray) {
        try {
            if (jsonObject != null) {
                String id = (String) JsonUtils.getJsonValue("id", jsonObject);
                String displayName = (String) JsonUtils.getJsonValue("displayName", jsonObject);
            }
            if (jsonArray != null) {
                String secondEntry = jsonArray.getString(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
