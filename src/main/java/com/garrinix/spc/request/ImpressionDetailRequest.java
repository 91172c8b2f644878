/*
 * Fetches impression question and rating details for a person and stores the derived values in
 * preferences. These are the question text, the reward flag and points, the EBI and NPS flags, and
 * the badge list JSON. It also builds Badge objects into the shared settings list and starts a
 * FileRequest for the badge icons. No handler is passed, so preferences are the only output. A
 * JSONException stops processing at that point, and values stored earlier are kept.
 */
package com.garrinix.spc.request;

import android.os.Handler;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.Badge;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *ImpressionDetailRequest
 *
 */
public class ImpressionDetailRequest
        extends MobileRequest {

    private static String impressionPath = "/Saba/api/performance/impression/getImprQuestionAndRating";

    /**
     * @param personId person whose impression details are fetched
     * @param cmd not used
     */
    public ImpressionDetailRequest(String personId, Handler.Callback cmd) {
        // The Handler.Callback argument is not used; the base request gets no body and no handler.
        super(impressionPath +
               "?personId=" + personId, "GET", null, false, null, false);
        DebugLog.logLong("Impression Detail Request", "new call");
    }

    @Override
    protected void onSuccess(String response,
                             ResponseHandler resultCommand) {

        JSONObject json;
        try {
            json = new JSONObject(response);
            JSONObject impressionObj = json
                                       .getJSONObject("ImpressionQuestionAndRatingDetail");

            // If HAPPY, SAD or NEUTRAL is missing, a JSONException is thrown and every later step
            // is skipped.
            if (!impressionObj.isNull("possibleRespValues")) {

                JSONObject dataObj = impressionObj
                                     .getJSONObject("possibleRespValues");

                String happy = dataObj.getString("HAPPY");
                String sad = dataObj.getString("SAD");
                String neutral = dataObj.getString("NEUTRAL");
            }

            // Used for populating questions
            if (!impressionObj.isNull("impressionQuestion")) {
                JSONArray linksArray = impressionObj
                                       .getJSONArray("impressionQuestion");
                // Takes the first object of the inner array at index 1. Fewer than two entries
                // throws and skips the rest.
                JSONObject data2 = linksArray.getJSONArray(1).getJSONObject(0);
                String quest = data2.getString("questionText");
                prefs.putString("IMPRESSION_QUE", quest);

            }

            /**
             * Impression reward business flag
             */
            boolean isImpressionReward = JsonUtils.getBooleanValue(
                                             "impressionRewardBRStatus", impressionObj);
            // The flag is always written. The points are written only when it is true, so a false
            // flag leaves any earlier availableRewardPoints value in place.
            prefs.putBoolean("isImpressionReward", isImpressionReward);
            if (isImpressionReward) {
                Object obj = JsonUtils.getJsonValue("availableRewardPoints",
                                                    impressionObj); //will be null if No Points are available

                if (obj == null) {
                    prefs.putInt("availableRewardPoints", 0);
                } else {
                    // The stored value must be an Integer for this cast to succeed.
                    prefs.putInt("availableRewardPoints", (Integer) obj);
                }
            }

            /**Stores the EBI and NPS business rule flags
             *
             */

            boolean ebiState = JsonUtils.getBooleanValue("ebifeedback",
                                   impressionObj);
            prefs.putBoolean("EBI", ebiState);
            boolean npsState = JsonUtils.getBooleanValue("npsBRStatus",
                                   impressionObj);
            prefs.putBoolean("NPS", npsState);

            /**
             * Stores the badge list in the preferences and loads the badge icons
             */

            if (impressionObj.has("badgeList")) {
                JSONArray badgeList = impressionObj.getJSONArray("badgeList");

                if (badgeList == null) {
                    AppPreferences.getInstance().putString("BADGE_LIST", null);
                } else {
                    // The whole outer array is stored as its JSON text.
                    AppPreferences.getInstance()
                    .putString("BADGE_LIST", badgeList.toString());

                    // The badge objects are read from the inner array at index 1.
                    JSONArray badgeListObj = badgeList.getJSONArray(1);

                    ArrayList<Badge> settingsList = new ArrayList<Badge>();

                    // Holds icon URLs in the same order as settingsList, one per badge.
                    String[] listOfBadges = new String[badgeListObj.length()];
                    for (int i = 0; i < badgeListObj.length(); i++) {
                        JSONObject obj = badgeListObj.getJSONObject(i);
                        Badge mSetting = new Badge();
                        mSetting.setSubtitle(obj.getString("displayName"));
                        String badgeURL = obj.getString("iconURL");
                        mSetting.setFooter(badgeURL);
                        String id = obj.getString("id");
                        String name = obj.getString("name");
                        // The id goes to the title, and the name and description go through
                        // onNoteChanged and onTitleChanged, as they stand.
                        mSetting.setTitle(id);
                        mSetting.onNoteChanged(name);
                        String description = obj.getString("description");
                        mSetting.onTitleChanged(description);
                        listOfBadges[i] = badgeURL;
                        settingsList.add(mSetting);
                    }
                    // Replaces the shared settings list with the badges just built.
                    AppshellConfiguration.getInstance().setSettingsList(
                    settingsList);


                    // The instance is not kept; its constructor receives every icon URL and the
                    // shared file cache.
                    new FileRequest(listOfBadges,
                                    AppshellConfiguration.getInstance().getFileCache());

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("Impression Detail Request", errorMessage);
    }

}
