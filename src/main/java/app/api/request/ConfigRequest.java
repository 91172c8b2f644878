/*
 * Fetches the mobile configuration, stores its two content-deletion settings in prefs, and removes
 * downloaded content that has passed the retention period. For each downloaded item, age is
 * counted from a download date recorded for the shared device if there is one, and otherwise from
 * the item's own download date. Items at least deleteContentAfterDays old have their content path
 * deleted if it exists. All of this happens in onSuccess; nothing is returned to a caller.
 */
package app.api.request;

import com.garrinix.model.Content;
import com.garrinix.mdm.SabaFile;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.content.download.ContentManager;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRequest extends MobileRequest {

    public ConfigRequest() {
        // No handler is passed; onSuccess never reads its handler argument.
        super(CONFIG_URL, "GET", false, null, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        JSONObject jResult = null;
        try {
            jResult = new JSONObject(response);

            JSONObject properties = jResult.getJSONObject("properties");
            // A missing key or bad JSON jumps to the outer catch before either setting is saved. A
            // non-numeric value throws NumberFormatException, which that JSONException catch does
            // not handle.
            int days = Integer.parseInt(properties.getString("deleteContentAfterDays"));
            prefs.putString("deleteContentAfterDays", String.valueOf(days));
            prefs.putString("deleteContentOnCompletion", properties.getString("deleteContentOnCompletion"));
            // Zero or a negative value turns the cleanup off, though both settings are still
            // saved.
            if(days > 0)
            {
                ContentManager manager = new ContentManager();
                List<Content> contentList = manager.getAllContent();
                if(contentList != null && contentList.size() > 0)
                {
                    for(Content content : contentList)
                    {
                        // Items that were never downloaded have no date to age from, so they are
                        // never deleted here.
                        if (content == null || content.getDownloadedOn() == null) {
                            continue;
                        }
                        // compute the lastAccessDateInSeconds
                        long lastAccessDateInSeconds = 0;

                        //if shared device -> check if content has entry of download date
                        if (prefs.getString("shared_device") != null && prefs.getString("shared_device").equalsIgnoreCase("true") && prefs.getString("shared_device_downloaded_content") != null) {
                            // The stored list is scanned fully, so if an id appears twice the last
                            // entry wins. A parse failure leaves the value at 0, which falls back
                            // to the item's own download date below.
                            try {
                                JSONObject expiryObj = new JSONObject(prefs.getString("shared_device_downloaded_content"));
                                JSONArray JSONArray = expiryObj.getJSONArray("list");
                                for (int j = 0; j < JSONArray.length(); j++) {
                                    JSONObject jsonObj = JSONArray.getJSONObject(j);
                                    String savedKey = jsonObj.getString("id");
                                    String loId = content.getSabaId();
                                    if (savedKey.equals(loId)) {
                                        lastAccessDateInSeconds = jsonObj.getLong("date_of_download");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Zero means no shared-device entry was found. The value is then used as
                        // epoch milliseconds, the same unit as Date.getTime().
                        if(lastAccessDateInSeconds == 0)
                        {
                            lastAccessDateInSeconds = content.getDownloadedOn().getTime();
                        }

                        long current_millis = new Date().getTime();
                        // Whole days, truncated: 950,400,000 ms (11 days) divided by 86,400,000
                        // gives 11, and 9.9 days gives 9.
                        int days_since_last_accessed = (int)((current_millis - lastAccessDateInSeconds) / (1000 * 60 * 60 * 24));
                        // With days = 7, an item downloaded exactly 7 days ago is deleted, and one
                        // 6.9 days old is kept.
                        if(days_since_last_accessed >= days)
                        {
                            String path = manager.getContentPath(content.getSabaId());
                            SabaFile file = AppshellConfiguration.getInstance().getFileFactory().createSabaFile(path);
                            // The path may already be gone, so deletion happens only when it
                            // exists.
                            if(file.exists())
                            {
                                AppshellConfiguration.getInstance().deleteFile(file,null);
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void logError(String errorMessage) {

    }

    private static String CONFIG_URL = "/Saba/api/content/service/mobile/configuration";
}
