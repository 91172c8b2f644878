/*
 * Parses a group list into LearningItem entries, drops groups that fail the caller's filter mode,
 * and sends the list along with the drop count. FROM_START_CONV, in any case, drops groups whose
 * canStartDiscussion is false, and FROM_FILE_CONTRIBUTE drops groups whose canContributeFile is
 * false. Any other mode keeps both. The message carries the list in obj, 0 in arg1 and the number
 * dropped in arg2; a JSONException is only logged and nothing is sent.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.LearningItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupListHandler extends ResponseHandler {

	/**
	 * Copied unchanged onto every kept item through setVisible.
	 */
	private boolean personDefault;
	/**
	 * Compared with equalsIgnoreCase only when a group carries a false canStartDiscussion or
	 * canContributeFile, so it must be non-null whenever such a group can appear.
	 */
	private String filterMode;

	public GroupListHandler(Handler.Callback callback, boolean personDefault,
			String filterMode) {
		super(callback);
		this.personDefault = personDefault;
		this.filterMode = filterMode;
	}

	@Override
	public void onResult(Object resultObj) {

		String response = (String) resultObj;

		try {

			List<LearningItem> groups = new ArrayList<LearningItem>();
			// The response is itself an array, and its element 1 holds the groups.
			JSONArray groupArray = new JSONArray(response)
					.getJSONArray(1);
			// Counts only filtered groups. Example: 5 groups, 2 of them with canStartDiscussion
			// false, under FROM_START_CONV give a 3-item list and arg2 of 2.
			int skip = 0;
			for (int i = 0; i < groupArray.length(); i++) {

				JSONObject groupObj = groupArray.getJSONObject(i);
				JSONObject groupDetail = groupObj.getJSONObject("groupDetail");
				LearningItem groupInfo = new LearningItem();


				// When the flag is absent the test is skipped, so the group is kept under either
				// filter.
				if (!groupDetail.isNull("canStartDiscussion")) {
					boolean canStartDiscussion = groupDetail
							.getBoolean("canStartDiscussion");
					groupInfo.setExpanded(canStartDiscussion);
					if (!canStartDiscussion
							&& filterMode.equalsIgnoreCase("FROM_START_CONV")) {
						++skip;
						continue;
					}
				}

				if (!groupDetail.isNull("personDefaultGroup")) {
					groupInfo.setRequired(groupDetail
							.getBoolean("personDefaultGroup"));
				}

				if (!groupDetail.isNull("canContributeFile")) {
					boolean canContributeFile = groupDetail
							.getBoolean("canContributeFile");
					groupInfo.setHidden(groupDetail
							.getBoolean("canContributeFile"));
					if (!canContributeFile
							&& filterMode
									.equalsIgnoreCase("FROM_FILE_CONTRIBUTE")) {
						++skip;
						continue;
					}
				}

				groupInfo.setVisible(personDefault);
				groupInfo.setThumbnail(groupObj
						.getString("pictureURL"));
				groupInfo.setPosition(groupObj.getInt("memberCount"));
				groupInfo.setKey(groupDetail.getString("id"));
				groupInfo.setName(groupDetail.getString("name"));

				// systemCommunity is optional; when present it is cast to Boolean, so it must hold
				// a JSON boolean.
				Object obj = JsonUtils.getJsonValue("systemCommunity",
						groupDetail);
				if (obj != null) {
					groupInfo.setSystemCommunity(((Boolean) obj).booleanValue());
				}

				// description, visibility, allowWorkspace, owner and the four socialActions flags
				// are required, and a missing one stops the whole list with nothing sent.
				groupInfo.setCategory(groupDetail.getString("description"));
				groupInfo.setLocation(groupDetail.getString("visibility"));
				groupInfo
						.setAllowWorkspace(groupDetail.getBoolean("allowWorkspace"));
				JSONObject owner = groupDetail.getJSONObject("owner");
				groupInfo.setGroupName(owner.getString("id"));
				groupInfo.setGroupId(owner.getString("name"));
				JSONObject canPerformObj = groupObj
						.getJSONObject("socialActions");
				groupInfo.setLocked(canPerformObj.getBoolean("join"));
				groupInfo.setActive(canPerformObj.getBoolean("leave"));
				groupInfo.setCompleted(canPerformObj.getBoolean("requestToJoin"));
				groupInfo.setViewAll(canPerformObj.getBoolean("viewAll"));

				groups.add(groupInfo);

			}
			Message msg = new Message();
			msg.obj = groups;
			msg.arg1 = 0;
			msg.arg2 = skip;
			callback.handleMessage(msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
