/*
 * Reads the site configuration, with the stored "site" preference as its query, and saves
 * assetsURL into the "assetUrl" preference. Errors are only logged, and onError skips the
 * superclass handling.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SiteConfigRequest extends MobileRequest {

    public SiteConfigRequest() {
        super(getServerUrl(), "GET", true, null, true);
    }

    private static String getServerUrl() {
        // prefs is used from a static method here, so it is a static field. The site value is
        // appended verbatim after "?".
        return "/Saba/api/siteconfig?" + prefs.getString("site");
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        JSONObject json;
        String assetURL;
        try {
            json = new JSONObject(response);

            String key = "assetsURL";
            // isNull is true for both a missing key and a JSON null, so either case keeps the
            // previous assetUrl.
            if (!json.isNull(key)) {
                assetURL = json.getString(key);
                prefs.putString("assetUrl", assetURL);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onError(String errorMessage, Exception ex, ResponseHandler command) {
        DebugLog.logLong("FetchAssetsUrl", "errorMessage = " + errorMessage);
    }
}
