/*
 * Requires displayName and key in the JSON, and requisitionId unless it is null; getString throws
 * JSONException for a missing entry, and the constructor prints that exception and swallows it.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RequisitionInfo {
    public RequisitionInfo(JSONObject json) {
        try {
            if (!json.isNull("requisitionId")) {
                json.getString("requisitionId");
            }
            json.getString("displayName");
            json.getString("key");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
