/*
 * Loads the user's tags and stores them in AppshellConfiguration as two parallel arrays, without
 * calling the handler. The request path carries no user id; userId only fills the first name slot.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTagsRequest extends MobileRequest {

    private String userId;

    private static String basePath = "/Saba/api/sabasocial/socialWeb20Service/getMyTags/";

    public MyTagsRequest(ResponseHandler responseSender, String userId) {
        super(basePath, "GET", false, responseSender, false);
        this.userId = userId;
    }

    @Override
    protected void onSuccess(String resultStr,
                             ResponseHandler responseHandler) {
        // size starts at 1 because slot 0 of both arrays is reserved, so inside the loop it equals
        // i + 1.
        int size;
        try {

            JSONObject jsonObj = new JSONObject(resultStr);
            // The tags sit in the second element of "Collection". Example: tags a/x and b/y give
            // ids ["a-b-", "a", "b"] and names [userId, "x", "y"], with a trailing "-" on the
            // joined ids.
            JSONArray jobj = jsonObj.getJSONArray("Collection");
            JSONArray tagObj = jobj.getJSONArray(1);
            String[] str_ids = new String[tagObj.length() + 1];
            String[] tag_names = new String[tagObj.length() + 1];
            StringBuilder strTag = new StringBuilder();
            tag_names[0] = userId;
            size = 1;
            for(int i = 0; i < tagObj.length(); i++) {
                JSONObject tags = tagObj.getJSONObject(i);
                str_ids[size] = tags.getString("tagId");
                tag_names[size] = tags.getString("name");
                strTag.append(tags.getString("tagId")).append("-");
                size++;

            }

            // The first id slot carries all tag ids joined by "-"
            str_ids[0] = strTag.toString();
            // Both setters run only after the whole array has parsed, so any JSONException leaves
            // the stored names and ids unchanged.
            AppshellConfiguration.getInstance().setTagNames(tag_names);
            AppshellConfiguration.getInstance().setTagIds(str_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("GetMyTagRequest", "errorMessage = " + errorMessage);
    }

}
