/*
 * Parses a review-plan page response into a MePageSummary holding the page actions, one EntryList
 * per plan tab with its ranked summary entries, the default tab and the full name. Each summary
 * entry gets a score from three static lookup tables that are filled on every call. One message is
 * always sent from the finally block: arg1 28 with the summary on success, or arg1 1 with no
 * object on any exception.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.EntryList;
import com.garrinix.spc.model.MePageSummary;
import com.garrinix.spc.model.RankedEntry;

import app.format.ResponseHandler;

import com.garrinix.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewPlanHandler extends ResponseHandler {
	/**
	 * Set by parseResponse before it calls onResult. A direct call to onResult uses the value left
	 * from the previous call, false at first. It is sent as arg2: 0 when true, 1 when false.
	 */
	private boolean isMe;
	private static String completedReviewStatus = "COMPLETEDREVIEW";
	private static String inProgressReviewStatus = "INPROGRESSREVIEW";
	
	private static HashMap<String, Integer> codeRanks = new HashMap<String, Integer>();
	private static HashMap<String, Integer> statusRanks = new HashMap<String, Integer>();
	private static HashMap<String, Integer> reviewRanks = new HashMap<String, Integer>();

	public ReviewPlanHandler(Handler.Callback aCallback) {
		super(aCallback);
	}

	public void parseResponse(Object result, boolean isMe) {
		this.isMe = isMe;
		onResult(result);
	}

	@Override
	public void onResult(Object result) {
		JSONObject reviewObj = null;
		JSONObject detailsObj = null;
		Message msg = new Message();
		try {
			// Putting the same keys again on each call leaves the maps unchanged after the first
			// fill. Because they are static, all instances share them.
			codeRanks.put("200", 3);
			codeRanks.put("300", 1);
			codeRanks.put("100", 2);
			statusRanks.put("gstts000000000001002", 3);
			statusRanks.put("gstts000000000001001", 1);
			statusRanks.put("gstts000000000001000", 2);
			statusRanks.put("ARCHIVED", -1);
			reviewRanks.put(completedReviewStatus, 3);
			reviewRanks.put(inProgressReviewStatus, 2);	
			
			String records = (String) result;
			
			AppPreferences pref = AppPreferences.getInstance();
			// Boolean.valueOf is true only for the text true in any case, so a missing preference
			// skips caching the raw response.
			if(Boolean.valueOf(pref.getString("myMePage"))){
			    pref.putString("mepagedetails", records);
			}
						
			MePageSummary item2 = new MePageSummary();
			reviewObj = new JSONObject(records);
			JSONArray reviewArray = reviewObj.getJSONArray("pageActions").getJSONArray(1);
			String[] actions = new String[reviewArray.length()];
					    for (int j = 0; j < reviewArray.length(); j++) {
					     actions[j] = reviewArray.getString(j);
					    }
        	item2.onNamesEvent(actions);	    
			reviewArray = reviewObj.getJSONArray("planTabs").getJSONArray(1);
			List<EntryList> entryList = new ArrayList<EntryList>();
			for (int i = 0; i < reviewArray.length(); i++) {
				detailsObj = reviewArray.getJSONObject(i);
				EntryList evalList = new EntryList();
				evalList.setHeading(detailsObj.getString("categoryKey"));
				evalList.setFooter(detailsObj.getString("categoryName"));
				evalList.setRank(detailsObj.getInt("sequence"));
				// A tab with a null or missing summary gets no entries set.
				if(!detailsObj.isNull("summary")){
					JSONArray summaryArray = detailsObj.getJSONArray("summary").getJSONArray(1);
					List<RankedEntry> entries = new ArrayList<RankedEntry>();
					for (int j = 0; j < summaryArray.length(); j++) {
						JSONObject statusObj = summaryArray.getJSONObject(j);
						RankedEntry entry = new RankedEntry();
						entry.setRank(statusObj.getInt("count"));
						entry.setValue(statusObj.getString("displayName"));
						entry.setKey(statusObj.getString("key"));
					
						// score calculation
						int score;
						String key = entry.getKey();
												
						// The key is looked up in the code, then status, then review tables, and
						// the first hit wins. An unknown key scores its position in the summary:
						// key 300 scores 1, ARCHIVED scores -1, and an unknown key at index 4
						// scores 4.
						if (codeRanks.containsKey(key)) {
							score = codeRanks.get(key).intValue();
						} else if (statusRanks.containsKey(key)) {
							score = statusRanks.get(key).intValue();
						} else if (reviewRanks.containsKey(key)) {
							score = reviewRanks.get(key).intValue();
						} else {
							score = j;
						}
						
						entry.setScore(score);
						entries.add(entry);
					}
					evalList.setEntries(entries);
				}				
				entryList.add(evalList);
			}
			item2.setAttachments(entryList);
			item2.onLabelEvent(reviewObj.getString("defaultTab"));
			item2.onTextEvent(reviewObj.getString("fullName"));
			msg.obj = item2;
			msg.arg1 = 28;
			msg.arg2 = (this.isMe) ? 0 : 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.arg1 = 1;
		} finally {
			callback.handleMessage(msg);
		}

	}

}
