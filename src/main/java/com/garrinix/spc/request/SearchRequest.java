package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends MobileRequest {
    /**
     * Returns the first page of up to 100 results, sorted ascending by resource_type_sort, with
     * only the listed fields.
     */
    private static String url = "/Saba/api/social/search?startPage=1&count=100&sort_asc=resource_type_sort&f=(name,description,owner,resource_type,id,owner_name,profile_guid)";
    /**
     * When set, the next successful response is dropped instead of delivered. An error or a
     * dropped success clears it.
     */
    private boolean skipNextResponse;

    public SearchRequest(String query, String resourceType, boolean requestFlag, ResponseHandler relativeTimeFormatter) {
        super(url, "POST", buildSearchBody(query, resourceType), requestFlag, relativeTimeFormatter, false);
    }

    /**
     * Builds two required equality conditions: name_sort == query and resource_type ==
     * resourceType. They are wrapped as ["java.util.ArrayList", [c1, c2]] under "conditions". A
     * JSONException before the outer object is filled returns "{}".
     */
    private static String buildSearchBody(String query, String resourceType) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        JSONObject jSONObject3 = new JSONObject();
        try {
            jSONObject.put("@type", "com.garrinix.rest.find.SearchQuery");
            jSONObject.put("name", "name_sort");
            jSONObject.put("datatype", "String");
            jSONObject.put("operator", "==");
            jSONObject.put("value", query);
            jSONObject.put("weight", "1.0");
            jSONObject.put("required", true);
            jSONObject2.put("@type", "com.garrinix.rest.find.SearchQuery");
            jSONObject2.put("name", "resource_type");
            jSONObject2.put("datatype", "String");
            jSONObject2.put("operator", "==");
            jSONObject2.put("weight", "1.0");
            jSONObject2.put("value", resourceType);
            jSONObject2.put("required", true);
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(jSONObject);
            jSONArray.put(jSONObject2);
            JSONArray jSONArray2 = new JSONArray();
            jSONArray2.put("java.util.ArrayList");
            jSONArray2.put(jSONArray);
            jSONObject3.put("@type", "com.garrinix.rest.find.SearchQuery");
            jSONObject3.put("logicalOperator", ";");
            jSONObject3.put("conditions", jSONArray2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject3.toString();
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler relativeTimeFormatter) {
        super.onError(response, exception, relativeTimeFormatter);
        DebugLog.logLong("SearchRequest", "errorMessage = " + response);
        // Clears the skip flag so that a later success is delivered.
        if (this.skipNextResponse) {
            this.skipNextResponse = false;
        }
        try {
            // Reports arg1 316 only when the body parses and has a non-null errorMessage;
            // otherwise the caller hears nothing. The formatter and its callback must then be
            // non-null.
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.has("errorMessage") && !jSONObject.isNull("errorMessage")) {
                Message message = new Message();
                message.arg1 = 316;
                relativeTimeFormatter.callback.handleMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(String response, ResponseHandler relativeTimeFormatter) {
        if (this.skipNextResponse) {
            this.skipNextResponse = false;
        } else {
            relativeTimeFormatter.onResult(response);
        }
    }
}
