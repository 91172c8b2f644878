package com.garrinix.spc.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java runs super(json) first, so the Assignment2 fields are set before parseDetails runs.
 */
public class JsonItem extends Assignment2 {

    public JsonItem(JSONObject json) {
        super(json);
        try {
            // A JSONException here is printed and swallowed. The object still exists with whatever
            // was set before the failure.
            parseDetails(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
