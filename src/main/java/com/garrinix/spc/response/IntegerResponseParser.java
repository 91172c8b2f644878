package com.garrinix.spc.response;

import app.network.resource.Parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON response represented in the string to get the Integer value.
 */
public final class IntegerResponseParser implements Parser<Integer> {

    @Override
    public Integer parse(String json) {
        // Returns null when the text does not parse or "Integer" is missing or not numeric. For
        // example, {"Integer":5} gives 5.
        Integer output = null;

        try {
            final JSONObject jsonObject = new JSONObject(json);
            final int intValue = jsonObject.getInt("Integer");
            output = Integer.valueOf(intValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return output;
    }

}
