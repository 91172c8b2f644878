/*
 * Fetches a content item's children with a GET request, turns the second element of the "children"
 * array into ContentItem objects marked as loaded, and hands them to the PlayerSession singleton.
 * The first item's id is kept in a static field, and getServerUrl returns it URL-encoded, so
 * getServerUrl only has a value after a successful response. If the response cannot be handled,
 * the user sees a dialog only when the body contains "errorCode" and an "errorMessage" string.
 */
package app.api.request;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.util.AppshellConfiguration;

import app.content.download.PlayerSession;
import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import scorm.manifest.ContentItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentItemsRequest extends MobileRequest {
    private static String firstItemId;
    public ContentItemsRequest( String url, ResponseHandler responseHandler) {
        super( url, "GET", true, responseHandler, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler)
	{
        JSONObject jObject;
        try {

			jObject  = new JSONObject(response);
			JSONObject contentObject= (JSONObject) jObject.get("contentItem");
			JSONArray childArray = contentObject.getJSONArray("children");
            // Index 1 of "children" is itself an array of wrappers, and each wrapper holds a
            // "contentItem" object with "id" and "title".
            JSONArray items = childArray.getJSONArray(1);
            ContentItem[] contentItems = new ContentItem[items.length()];
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                contentObject = item.getJSONObject("contentItem");
                ContentItem itemObj = new ContentItem();
                itemObj.setIdentifier(contentObject.getString("id"));
                itemObj.setTitle(contentObject.getString("title"));
                itemObj.setLoaded(true);
                contentItems[i]=itemObj;

            }
            // With an empty list, contentItems[0] throws, and the catch below treats that like a
            // parse failure.
            firstItemId = contentItems[0].getIdentifier();
            PlayerSession.getInstance().setItems(contentItems);

		} catch (Exception e) {
            // Only bodies containing "errorCode" reach the user; other failures are silently
            // dropped.
            if(response.contains("errorCode") )
            {
                BaseActivity activity = AppshellConfiguration.getInstance().getActivity();
                try {
                    JSONObject jobj = new JSONObject(response);
                    String msg =  jobj.getString("errorMessage");

                    activity.dismissProgress();
                    activity.showMessageDialog(msg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }


        }

    }

    @Override
    protected void logError(String message)
    {
    }

    /**
     * Returns the id stored by the last successful onSuccess, form-encoded as UTF-8: for example,
     * "a b/c" becomes "a+b%2Fc". If encoding throws, the raw id is returned.
     */
    public static String getServerUrl() {

        String retVal = firstItemId;
        try {
            retVal = URLEncoder.encode(firstItemId,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return retVal;
    }
}
