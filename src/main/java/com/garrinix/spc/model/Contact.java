package com.garrinix.spc.model;

import org.json.JSONObject;

/**
 * One entry of a requisition's status list, as the summary handler reads it.
 */
public class Contact {
    private final String displayName;

    public Contact(JSONObject entry) {
        this.displayName = entry.optString("displayName", null);
    }
}
