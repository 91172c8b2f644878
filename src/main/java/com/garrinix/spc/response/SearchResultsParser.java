package com.garrinix.spc.response;

import android.os.Message;

import com.garrinix.spc.model.ItemHolder;
import com.garrinix.spc.model.LinkItem;
import com.garrinix.spc.model.OrderDetails;

import com.garrinix.util.AppshellConfiguration;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parser class to parse toDo Result List
 */
public class SearchResultsParser extends ResponseHandler {
	public SearchResultsParser(android.os.Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object command) {
		String res = (String) command;
		if (res != null) {
			ItemHolder holder = new ItemHolder();
			try {

				JSONObject verifiedObject = new JSONObject(res);
				// The flag and the total are read before the list, so they are already set on the
				// holder even if a later entry fails.
				holder.setFlag(verifiedObject.getBoolean("hasMoreRecords"));
				holder.setCount(verifiedObject.getInt("totalRecords"));
				JSONArray jsonArray = verifiedObject
						.getJSONArray("searchResults");
				// The result entries are the array at index 1 of "searchResults".
				JSONArray m_rotationArray = jsonArray.getJSONArray(1);
				OrderDetails item = null;
				List<OrderDetails> hashMapList = new ArrayList<OrderDetails>();
				for (int i = 0; i < m_rotationArray.length(); i++) {
					JSONObject jsonObject = m_rotationArray
							.getJSONObject(i);
					// The match is exact and case-sensitive; a skipped entry adds nothing to the
					// list or to the map.
					if (jsonObject.getString("itemType").equals("REVIEWS")) {
						item = new OrderDetails();
						item.setItemType(jsonObject.getString("itemType"));
						JSONObject additionalInformation = jsonObject
								.getJSONObject("additionalInfo");
						item.setTotalRaterCount(additionalInformation
								.getInt("total_rater_count"));
						item.setCompletedRaterCount(additionalInformation
								.getInt("completed_rater_count"));
						// A null status is skipped, leaving the item's status unset.
						if (!additionalInformation.isNull("status"))
							item.setStatus(additionalInformation.getString("status"));
						item.setPeriodEndDate(additionalInformation
								.getJSONObject("period_end_date"));
						item.setRevieweeName(additionalInformation
								.getString("revieweeName"));
						item.setReviewerId(additionalInformation.getString("reviewer_id"));
						item.setPeriodStartDate(additionalInformation
								.getJSONObject("period_start_date"));
						// Actions are optional. Each one becomes a LinkItem with actionKey as
						// value, enabled as enabled, primaryAction as visible and reference as
						// label.
						if (!additionalInformation.isNull("actions")) {
							JSONArray filtersArray = additionalInformation
									.getJSONArray("actions").getJSONArray(1);
							List<LinkItem> filterList = new ArrayList<LinkItem>();
							for (int k = 0; k < filtersArray.length(); k++) {
								JSONObject filtersObj = filtersArray
										.getJSONObject(k);
								LinkItem linkItem = new LinkItem();
								linkItem.setValue(filtersObj
										.getString("actionKey"));
								linkItem.setEnabled(filtersObj
										.getBoolean("enabled"));
								linkItem.setVisible(filtersObj
										.getBoolean("primaryAction"));
								linkItem.setLabel(filtersObj
										.getString("reference"));
								filterList.add(linkItem);
							}
							item.setActions(filterList);
						}
						item.setRevieweeId(additionalInformation.getString("reviewee_id"));
						item.setCycleState(additionalInformation.getString("cycle_state"));
						item.setTodoDefinitionId(jsonObject.getString("todoDefinitionId"));
						item.setItemId(jsonObject.getString("itemId"));
						// A null dueDate leaves the item's due date unset.
						if (!jsonObject.isNull("dueDate"))
							item.setDueDate(jsonObject.getJSONObject("dueDate"));
						item.setItemStatus(jsonObject.getString("itemStatus"));
						item.setSecondaryInfo(jsonObject.getString("secondaryInfo"));
						item.setItemName(jsonObject.getString("itemName"));
						item.setPendingApproval(jsonObject.getBoolean("pendingApproval"));
						item.setOverdue(jsonObject.getBoolean("overdue"));
						JSONObject todoCategory = jsonObject
								.getJSONObject("todoCategory");
						item.setCategoryName(todoCategory.getString("categoryName"));
						item.setCategoryKey(todoCategory.getString("key"));
						item.setCategoryDisplayName(todoCategory.getString("displayName"));
						item.setItemDisplayStatus(jsonObject.getString("itemDisplayStatus"));
						// Items written to this map stay there even if a later entry throws, while
						// the list is then never set on the holder.
						AppshellConfiguration.getInstance().getTodoItemMap()
								.put(item.getItemId(), item);
						hashMapList.add(item);
					}
				}
				// This line is reached only when every entry parsed, so after an exception the
				// holder has no items.
				holder.setItems(hashMapList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sent whenever res is non-null, whether parsing succeeded or failed.
			Message message = new Message();
			message.obj = holder;
			message.arg1 = 46;
			callback.handleMessage(message);
		}
	}
}
