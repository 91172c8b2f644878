/*
 * Parses a page of team search results into ReviewerSettings and keeps a running copy of the whole
 * team in preferences, keyed by team type. Each entry's profile image is requested and its
 * activity flags are set from the counts. The raw JSON entry has its activity arrays replaced
 * before it is stored. With a callback only the current page's list is sent; without one, images
 * for every stored entry are requested again and a local broadcast named after the team is sent.
 * onResult ignores a null result and reports a parse failure as arg1 1.
 */
package com.garrinix.spc.response;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.ReviewerSettings;

import app.format.ResponseHandler;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamListHandler extends ResponseHandler {
	private int pageNumber;

	private int teamType;

	/**
	 * Taken once when the class is initialised, and used as the context for the local broadcast.
	 */
	private final static SPCActivity activity = AppshellConfiguration.getInstance().getActivity();

	public TeamListHandler(Handler.Callback resultCallback, int teamType,
			int currentPage) {
		super(resultCallback);
		this.teamType = teamType;
		pageNumber = currentPage;

	}

	@Override
	public void onResult(Object result) {
		if (result == null) {
			return;
		}
		Message msg = new Message();
		try {
			String jsonResult = (String) result;
			parseTeam(jsonResult);

		} catch (Exception e) {
			e.printStackTrace();
			msg.arg1 = 1;

		}
		finally {
			// Success messages come from parseTeam, so this block sends only the failure message,
			// and only when a callback exists.
			if (msg.arg1 == 1 && callback != null)
				callback.handleMessage(msg);
		}

	}

	private void parseTeam(String jsonResult) throws Exception {
		JSONObject teamObj = null;
		AppPreferences pref = AppPreferences.getInstance();
		teamObj = new JSONObject(jsonResult);
		JSONArray arrayEntry2 = null;
		// searchResults must come back as a JSONArray whose entries sit at index 1. A cast failure
		// reaches the catch in onResult and becomes the error message.
		arrayEntry2 = (JSONArray) ((JSONArray) JsonUtils.getJsonValue(
				"searchResults", teamObj)).get(1);
		JSONObject profileObj;

		ArrayList<ReviewerSettings> empList = new ArrayList<ReviewerSettings>();
		int i = 0;
		while (i < arrayEntry2.length()) {
			profileObj = arrayEntry2.getJSONObject(i)
					.getJSONObject("basicProfile");

			ReviewerSettings resultList = new ReviewerSettings();
			resultList.setFirstName((String) JsonUtils.getJsonValue(
					"firstName", profileObj));
			resultList.setLastName((String) JsonUtils.getJsonValue("lastName",
					profileObj));
			resultList.setUserName((String) JsonUtils.getJsonValue("fullName",
					profileObj));
			resultList.setEvaluatorId((String) JsonUtils.getJsonValue(
					"personId", profileObj));
			resultList.setEmail((String) JsonUtils.getJsonValue("email",
					profileObj));

			resultList.setPictureUrl((String) JsonUtils.getJsonValue(
					"pictureURL", profileObj));
			resultList.setManagerId(JsonUtils.getStringValue("managerId",
					profileObj));
			AppshellConfiguration.getInstance().loadProfileImage(null,
					resultList.getPictureUrl(), true);

			resultList.setTimezone((String) JsonUtils.getJsonValue(
					"timeZoneJavaId", profileObj));
			resultList.setDirectTeamCount((Integer) JsonUtils.getJsonValue(
					"directTeamCount", profileObj));

			resultList.setLocationName((String) JsonUtils.getJsonValue(
					"locationName", profileObj));
			resultList.setJobTitle((String) JsonUtils.getJsonValue("jobTitle",
					profileObj));
			resultList.setBusinessCardTitle((String) JsonUtils.getJsonValue(
					"businessCardTitle", profileObj));

			// Each flag is set only for a count above zero and is otherwise not touched here.
			if ((arrayEntry2.getJSONObject(i).getInt("upcomingActivitiesCnt")) > 0) {
				resultList.setHasUpcomingActivities(true);
			}
			if ((arrayEntry2.getJSONObject(i).getInt("overdueActivitiesCnt")) > 0) {
				resultList.setHasOverdueActivities(true);

			}
			if ((arrayEntry2.getJSONObject(i).getInt("pendingActivitiesCnt")) > 0) {
				resultList.setHasPendingActivities(true);

			}

			// The stored JSON entry gets its activity arrays replaced with the values from the
			// ReviewerSettings getters, so the updated entry is what gets saved to preferences
			// below.
			arrayEntry2.getJSONObject(i).remove("upcomingActivities");
			arrayEntry2.getJSONObject(i).put("upcomingActivities",
					resultList.getUpcomingActivities());
			arrayEntry2.getJSONObject(i).remove("overdueActivities");
			arrayEntry2.getJSONObject(i).put("overdueActivities",
					resultList.getOverdueActivities());
			arrayEntry2.getJSONObject(i).remove("pendingActivities");
			arrayEntry2.getJSONObject(i).put("pendingActivities",
					resultList.getPendingActivities());
			empList.add(resultList);

			i++;
		}
		if (teamType == 96) {
			// Page 1 or lower replaces the stored team and its total, and a later page appends to
			// what is stored. For example, 20 entries from page 1 and then 20 from page 2 leave 40
			// stored, and arrayEntry2 then points at all 40 for the image step below.
			if (pageNumber <= 1) {
				pref.putString("total_direct_team",
						teamObj.getString("totalRecords"));
				pref.putString("DIRECT_TEAM", arrayEntry2.toString());
			} else {
				JSONArray prevArrayEntry2 = null;
				prevArrayEntry2 = new JSONArray(pref.getString("DIRECT_TEAM"));
				for (int j = 0; j < arrayEntry2.length(); j++) {
					prevArrayEntry2.put(arrayEntry2.getJSONObject(j));
				}
				pref.putString("DIRECT_TEAM", prevArrayEntry2.toString());
				arrayEntry2 = prevArrayEntry2;
			}
		} else if (teamType == 97) {
			if (pageNumber <= 1) {
				pref.putString("total_alt_team",
						teamObj.getString("totalRecords"));
				pref.putString("ALTERNATE_TEAM", arrayEntry2.toString());
			} else {
				JSONArray prevArrayEntry2 = null;
				prevArrayEntry2 = new JSONArray(
						pref.getString("ALTERNATE_TEAM"));
				for (int j = 0; j < arrayEntry2.length(); j++) {
					prevArrayEntry2.put(arrayEntry2.getJSONObject(j));
				}
				pref.putString("ALTERNATE_TEAM", prevArrayEntry2.toString());
				arrayEntry2 = prevArrayEntry2;
			}

		}

		// Without a callback, images are requested for the whole stored team, not just this page,
		// before listeners are told of the change.
		if (callback == null) {
			for (int k = 0; k < arrayEntry2.length(); k++) {
				profileObj = arrayEntry2.getJSONObject(k).getJSONObject(
						"basicProfile");
				String pictureUrl = (String) JsonUtils.getJsonValue(
						"pictureURL", profileObj);
				AppshellConfiguration.getInstance().loadProfileImage(null,
						pictureUrl, true);
			}

			notifyTeamChanged();
		}

		if (callback != null) {
			Message msg = new Message();
			msg.obj = empList;
			// empList holds only this page's entries, even when the stored team was merged.
			msg.arg1 = teamType;
			msg.arg2 = pageNumber;
			callback.handleMessage(msg);
		}

	}

	/**
	 * The action names match the preference keys the team is stored under.
	 */
	private void notifyTeamChanged() {

		Intent intent = null;
		if (teamType == 96) {
			intent = new Intent("DIRECT_TEAM");
		} else if (teamType == 97) {
			intent = new Intent("ALTERNATE_TEAM");
		}
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

}
