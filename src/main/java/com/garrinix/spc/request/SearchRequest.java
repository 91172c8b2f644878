/*
 * Posts a search that matches a name within one resource type and passes the raw result to the
 * handler. The URL fixes the page, count, sort and returned fields, and the constructor builds the
 * body once. A skip flag lets one success be dropped, and an error clears that flag. Errors reach
 * the handler's callback only as a bare arg1 316.
 */
package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends MobileRequest {
    private static String url = "/Saba/api/social/search?startPage=1&count=100&sort_asc=resource_type_sort&f=(name,description,owner,resource_type,id,owner_name,profile_guid)";
    /**
     * When true, the next success is dropped instead of delivered; both outcomes reset it, so it
     * covers at most one response.
     */
    private boolean skipNextResponse;

    public SearchRequest(String query, String resourceType, boolean requestFlag, ResponseHandler responseHandler) {
        super(url, "POST", buildSearchBody(query, resourceType), requestFlag, responseHandler, false);
    }

    /**
     * Both conditions are required and joined by ";", and weight is sent as the string "1.0". With
     * org.json, a null query or type removes its value key instead of sending null.
     */
    private static String buildSearchBody(String query, String resourceType) {
        JSONObject nameCondition = new JSONObject();
        JSONObject typeCondition = new JSONObject();
        JSONObject searchQuery = new JSONObject();
        try {
            nameCondition.put("@type", "com.garrinix.rest.find.SearchQuery");
            nameCondition.put("name", "name_sort");
            nameCondition.put("datatype", "String");
            nameCondition.put("operator", "==");
            nameCondition.put("value", query);
            nameCondition.put("weight", "1.0");
            nameCondition.put("required", true);
            typeCondition.put("@type", "com.garrinix.rest.find.SearchQuery");
            typeCondition.put("name", "resource_type");
            typeCondition.put("datatype", "String");
            typeCondition.put("operator", "==");
            typeCondition.put("weight", "1.0");
            typeCondition.put("value", resourceType);
            typeCondition.put("required", true);
            JSONArray conditions = new JSONArray();
            conditions.put(nameCondition);
            conditions.put(typeCondition);
            // The conditions go into a two-element array: the list type name first, then the list
            // itself.
            JSONArray typedConditions = new JSONArray();
            typedConditions.put("java.util.ArrayList");
            typedConditions.put(conditions);
            searchQuery.put("@type", "com.garrinix.rest.find.SearchQuery");
            searchQuery.put("logicalOperator", ";");
            searchQuery.put("conditions", typedConditions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchQuery.toString();
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        super.onError(response, exception, responseHandler);
        DebugLog.logLong("SearchRequest", "errorMessage = " + response);
        // A pending skip is cleared here, so after a failure the next success is delivered.
        if (this.skipNextResponse) {
            this.skipNextResponse = false;
        }
        try {
            // Reports arg1 316 only when the body parses and has a non-null errorMessage;
            // otherwise the caller hears nothing. The handler and its callback must then be
            // non-null.
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.has("errorMessage") && !jSONObject.isNull("errorMessage")) {
                Message message = new Message();
                message.arg1 = 316;
                responseHandler.callback.handleMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        if (this.skipNextResponse) {
            this.skipNextResponse = false;
        } else {
            // The handler must be non-null whenever the flag is clear.
            responseHandler.onResult(response);
        }
    }
}
