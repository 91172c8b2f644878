/*
 * Reads the accessCode string out of a JSON response body. Text that fails to parse as a JSON
 * object returns an empty string instead of throwing.
 */
package app.accesscode.api;

import app.network.resource.Parser;

import com.garrinix.spc.model.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessCodeParser implements Parser<String> {
    @Override
    public String parse(String json) {
        String accessCode;
        try {
            accessCode = JsonUtils.getStringValue("accessCode", new JSONObject(json));
        } catch (JSONException e) {
            accessCode = "";
        }

        return accessCode;
    }
}
