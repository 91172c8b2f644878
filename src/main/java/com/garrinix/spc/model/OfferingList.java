/*
 * Turns a JSON response into an ordered list of CourseOffering objects, one for each entry of the
 * array at element 1 of results, and serves them by index. A JSONException stops parsing and is
 * printed, but offerings already added are kept. names is a separate list, set only through
 * setNames.
 */
package com.garrinix.spc.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferingList {
    public OfferingList(JSONObject jsonObject){
        try {
            parseOfferings(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parseOfferings(JSONObject jso) throws JSONException {

        Object results = JsonUtils.getJsonValue("results", jso);

        if(results!=null) {
            JSONArray data = ((JSONArray) results).getJSONArray(1);
            CourseOffering offering;
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObj = data.getJSONObject(i);
                offering = new CourseOffering(jsonObj);
                offerings.add(offering);
            }
        }
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public int getCount(){
        return offerings.size();
    }

    public CourseOffering getOffering(int n){
        // An out-of-range index returns null instead of throwing; with 3 offerings, 0 to 2 are
        // valid and 3 gives null.
        if((n < 0)|| n >= offerings.size() ) {
            return null;
        }else{
            return offerings.get(n);
        }
    }

    private ArrayList<CourseOffering> offerings = new ArrayList<>();
    private ArrayList<String> names;

    public void setNames(ArrayList<String> names) {
        this.names = names;
    }
}
