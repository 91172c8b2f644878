/*
 * Reads the min, hrs, sec, days and weeks integers from a JSON object without storing them,
 * printing a stack trace at the first one that is missing or not numeric.
 */
package com.garrinix.spc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DurationInfo {
    public DurationInfo(JSONObject jsonObject){
        try {
            jsonObject.getInt("min");
            jsonObject.getInt("hrs");
            jsonObject.getInt("sec");
            jsonObject.getInt("days");
            jsonObject.getInt("weeks");

        } catch(JSONException je){
            je.printStackTrace();
        }
    }
}
