package com.garrinix.spc.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java runs super(json) first, so the EnrollmentAssignment fields are set before parseDetails runs.
 */
public class JsonItem extends EnrollmentAssignment {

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
