/*
 * Converts a paged requisition search response into a RecruitingSearchResult whose sections are
 * ContentBundles, one per requisition. Each bundle gets a KeyValueItem of requisition statistics
 * and a list of QuotaInfo built from its status tabs, sorted by sequence. A static renderer flag,
 * set through setRendererType, picks the arg1 the result is delivered with. It is shared by every
 * instance and must be set before responses arrive.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.ContentBundle;
import com.garrinix.spc.model.RecruitingSearchResult;
import com.garrinix.spc.model.Contact;
import com.garrinix.spc.model.DurationInfo;
import com.garrinix.spc.model.KeyValueItem;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.QuotaInfo;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses requisition search results into a {@link RecruitingSearchResult} and delivers
 * them to the callback.
 */
public class RequisitionSummaryResponseHandler extends ResponseHandler {
	/*
	 * Selects the message code the parsed result is delivered with: the
	 * recruiting renderer and the candidate renderer each get their own.
	 */

	private static boolean recruitingRenderer = false;
	
	public enum RendererType {
		RECRUITING_RENDERER, CANDIDATE_RENDERER
	}
	
	/**
	 * The flag keeps its last value until set again; it starts false, which selects the candidate
	 * message code.
	 */
	public static void setRendererType(RendererType type) {
		switch (type) {
		case RECRUITING_RENDERER:
			recruitingRenderer = true;
			break;
		case CANDIDATE_RENDERER:
			recruitingRenderer = false;
			break;
		}
	}
	
	
	public RequisitionSummaryResponseHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object responseObject) {
		String response = (String) responseObject;
		
		/*
		 * A response equal to the "someProbOccurred" message is reported as an
		 * error.
		 */
		if (response != null
				&& response.equals(AppshellConfiguration.getInstance().getActivity()
						.getResources().getString(R.string.res_someProbOccurred))) {
			Message msg = new Message();
			msg.arg1 = 7;
			msg.obj = null;
			callback.handleMessage(msg);
			return;
		}
		if (response != null) {
			RecruitingSearchResult sr = new RecruitingSearchResult();
			try {
				JSONObject rootObject = new JSONObject(response);
				// Page fields use the same generic setters as the interview search: page number as
				// version, page size as position, total records as revision, more-records as
				// archived and count-incorrect as visible.
				sr.setVersion(rootObject.getInt("currentPageNumber"));
				sr.setPosition(rootObject.getInt("pageSize"));
				sr.setRevision(rootObject.getInt("totalRecords"));
				sr.setArchived(rootObject.getBoolean("hasMoreRecords"));
				sr.setVisible(rootObject.getBoolean("totalCountIncorrect"));

				JSONArray searchResults = rootObject.getJSONArray("searchResults");

				JSONArray contentBundleArray = searchResults.getJSONArray(1);
				List<ContentBundle> requisitions = new ArrayList<ContentBundle>(
						contentBundleArray.length());

				for (int i = 0; i < contentBundleArray.length(); i++) {
					JSONObject contentBundleJso = contentBundleArray.getJSONObject(i);
					ContentBundle r = new ContentBundle();
					
					// REQUISITION INFO
					JSONObject jRequisitionInfo = contentBundleJso.getJSONObject("requisitionInfo");
					
					// LOCALIZED DATES on REQUISITION INFO
					LocalizedDate cOn = new LocalizedDate(jRequisitionInfo.getJSONObject("createdOn"));
					// The requisition info is packed into a KeyValueItem: created date as start,
					// optional target date as end, age as profile, id as key and title as value.
					// The bottom, total and top candidate counts become sort order, priority and
					// weight, and the team id becomes the label.
					KeyValueItem kv = new KeyValueItem();
					kv.setStartDateInfo(cOn);
					if (!jRequisitionInfo.isNull("targetDate")) {
						kv.setEndDateInfo(new LocalizedDate(jRequisitionInfo.getJSONObject("targetDate")));					
					}
					DurationInfo di = new DurationInfo(jRequisitionInfo.getJSONObject("age"));
					kv.setProfile(di);
					kv.setKey(jRequisitionInfo.getString("requisitionId"));
					kv.setValue(jRequisitionInfo.getString("requisitionTitle"));
					// Only bottomCandidateCount is optional; the other two counts are required and
					// throw when missing.
					if (jRequisitionInfo.has("bottomCandidateCount")) {
						kv.setSortOrder(jRequisitionInfo.getInt("bottomCandidateCount"));
					}
					kv.setPriority(jRequisitionInfo.getInt("candidatesCount"));
					kv.setWeight(jRequisitionInfo.getInt("topCandidateCount"));
					kv.setLabel(jRequisitionInfo.getString("teamId"));
					
					// START ON REQUISITION SUMMARY
					
					JSONObject jRequisitionCandidateSummary = 
							contentBundleJso.getJSONObject("requisitionCandidateSummary");

					// The summary's defaultTab is copied into every QuotaInfo's name, so all tabs
					// of one requisition share it.
					String defaultTab = jRequisitionCandidateSummary.getString("defaultTab");
					
					// EACH STATUS TAB BECOMES ONE QUOTAINFO (categoryName)
					JSONArray statusTabsJsonArray = jRequisitionCandidateSummary.getJSONArray("statusTabs");
					JSONArray statusTabs = statusTabsJsonArray.getJSONArray(1);
					
					List<QuotaInfo> quotaInfos = new ArrayList<QuotaInfo>();
					
					for (int iterator = 0; iterator < statusTabs.length(); iterator++) {
						QuotaInfo quotaInfo = new QuotaInfo();
						JSONObject statusTab = statusTabs.getJSONObject(iterator);
						quotaInfo.setLabel(statusTab.getString("categoryName"));
						quotaInfo.setName(defaultTab);
						quotaInfo.setType(statusTab.getString("categoryKey"));
						// The tab's sequence is stored as the limit, which is the value
						// SequenceComparator sorts on.
						quotaInfo.setLimit(statusTab.getInt("sequence"));
						
						quotaInfo.setCount(statusTab.getInt("count"));
						
						// statusList may be null; when present, each entry of its second element
						// becomes a Contact handed to the QuotaInfo.
						if (!statusTab.isNull("statusList")) {
							JSONArray displayNamesJsonArray = statusTab.getJSONArray("statusList");
							JSONArray displayNames = displayNamesJsonArray.getJSONArray(1);
							
							List<Contact> contacts = new ArrayList<Contact>();
							for (int contactIterator  = 0; contactIterator < displayNames.length(); contactIterator++) {
								JSONObject contactObject = displayNames.getJSONObject(contactIterator);
								contacts.add(new Contact(contactObject));
							}
							
							// POPULATE THE PARENT CONTAINER WITH THESE ENTRIES
							quotaInfo.acceptEntries(contacts);
						}
						quotaInfos.add(quotaInfo);
					}
					
					r.setStatistics(kv);
					// Sorting happens after all tabs are read and is ascending by sequence.
					// Collections.sort is stable, so tabs with equal sequence keep their response
					// order.
					Collections.sort(quotaInfos, new SequenceComparator()); 
					
					r.setContents(quotaInfos);

					requisitions.add(r);
				}
				
				sr.setSections(requisitions);
			} catch (JSONException e) {
				// A parse error is logged and reported as an error, like the "someProbOccurred"
				// response.
				e.printStackTrace();
				Message errorMsg = new Message();
				errorMsg.arg1 = 7;
				errorMsg.obj = null;
				callback.handleMessage(errorMsg);
				return;
			}

			Message msg = new Message();
			
			// For example, after setRendererType(RECRUITING_RENDERER) the result goes out with
			// arg1 0; after CANDIDATE_RENDERER, or with no call at all, it goes out with arg1 11.
			if (recruitingRenderer) {
				msg.arg1 = 0;
			} else {
				msg.arg1 = 11;
			}
			msg.obj = sr;
			callback.handleMessage(msg);
		} 
	}
	
	/**
	 * Sorts the status tabs by their sequence.
	 */
	class SequenceComparator implements Comparator<QuotaInfo> {
		/**
		 * Sort items on their sequence id.
		 */
		@Override
		public int compare(QuotaInfo lhs, QuotaInfo rhs) {
			// Limits are compared explicitly rather than subtracted: limits 1 and 3 give -1, 3 and
			// 1 give 1, and equal limits give 0.
			if (lhs.getLimit() < rhs.getLimit()) {
				return -1;
			}
			if (lhs.getLimit() > rhs.getLimit()) {
				return 1;
			}
			
			return 0;
		}
	}
}
