/*
 * Parses a location JSON object into a name and a one-line address, choosing between two sets of
 * key names by a flag from AppshellConfiguration. Timezone, contact and id values are read into
 * local variables along the way. Only locationName and address are kept.
 */
package com.garrinix.spc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo {
    private String locationName;
    private String address;

    public LocationInfo(JSONObject info) {
        // When this flag is true, the longer keys are read (locationName, addressInfo,
        // primaryPhone, addressLine1 and so on). Otherwise the short ones are read (locName,
        // address, phone1, addr1).
        boolean runtime7_2 = com.garrinix.util.AppshellConfiguration.getInstance().frameworkTerminatePending();
        try {
            JSONObject obj = (JSONObject) JsonUtils.getJsonValue("timezone", info);
            if (obj != null) {
                String id = (String) JsonUtils.getJsonValue("id", obj);
                String text = (String) JsonUtils.getJsonValue("displayName", obj);
            }
            obj = (JSONObject) JsonUtils.getJsonValue("contactInfo", info);
            if (obj != null) {
                String email = (String) JsonUtils.getJsonValue("email", obj);
                String fax = (String) JsonUtils.getJsonValue("fax", obj);
                String phone1 = (String) JsonUtils.getJsonValue(runtime7_2 ? "primaryPhone" : "phone1", obj);
                String phone2 = (String) JsonUtils.getJsonValue(runtime7_2 ? "secondaryPhone" : "phone2", obj);
            }
            String locationId = (String) JsonUtils.getJsonValue(runtime7_2 ? "locationId" : "id", info);
            locationName = (String) JsonUtils.getJsonValue(runtime7_2 ? "locationName" : "locName", info);
            obj = (JSONObject) JsonUtils.getJsonValue(runtime7_2 ? "addressInfo" : "address", info);
            if (obj != null) {
                String state = (String) JsonUtils.getJsonValue("state", obj);
                String country = (String) JsonUtils.getJsonValue("country", obj);
                String city = (String) JsonUtils.getJsonValue("city", obj);
                String zipCode = (String) JsonUtils.getJsonValue(runtime7_2 ? "zipCode" : "zip", obj);
                String addr1 = (String) JsonUtils.getJsonValue(runtime7_2 ? "addressLine1" : "addr1", obj);
                String addr2 = (String) JsonUtils.getJsonValue(runtime7_2 ? "addressLine2" : "addr2", obj);
                String addr3 = (String) JsonUtils.getJsonValue(runtime7_2 ? "addressLine3" : "addr3", obj);
                // Joins the non-null, non-empty parts in fixed order with ", ". For example, addr1
                // "1 Main St", an empty addr2, city "Springfield" and the rest null give "1 Main
                // St, Springfield".
                StringBuilder full = new StringBuilder();
                for (String part : new String[]{addr1, addr2, addr3, city, state, zipCode, country}) {
                    if (part != null && !part.isEmpty()) {
                        full.append(full.length() > 0 ? ", " : "").append(part);
                    }
                }
                // address stays null when the address object is missing. It becomes an empty
                // string when the object is present but every part is empty.
                address = full.toString();
            }
        } catch (JSONException e) {
            // Only JSONException is caught here. Fields assigned before it keep their values, and
            // the rest stay null.
            e.printStackTrace();
        }
    }

    public String getLocationName() {
        return locationName;
    }

    /** The address lines, city, state, zip and country, joined with commas. */
    public String getAddress() {
        return address;
    }
}
