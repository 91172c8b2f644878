/*
 * Builds an action record from a JSON object, keeping its numeric id and action URL, which the
 * setters can later overwrite. A JSONException from any lookup is printed and swallowed, so fields
 * read before the failure keep their values and the rest stay at their defaults (0 or null).
 */
package com.garrinix.spc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionInfo {
    int id;
    String url;

    public void setType(String type) {
    }

    public ActionInfo(JSONObject json) {
        try {
            this.id = ((Integer) JsonUtils.getJsonValue("id", json)).intValue();
            String name = (String) JsonUtils.getJsonValue("name", json);
            this.url = (String) JsonUtils.getJsonValue("actionURL", json);
            if (JsonUtils.getJsonValue("enabled", json) != null) {
                ((Boolean) JsonUtils.getJsonValue("enabled", json)).booleanValue();
            }
            String type = (String) JsonUtils.getJsonValue("@type", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
