/*
 * Parses the JSON for one check-in into a SearchResult: attachment and comment counts, the user
 * entries as Link objects, and a ContentRecord built from the task detail with flags set from the
 * action keys. Each field is read in order. A JSONException stops parsing and is only printed. The
 * holder, filled as far as parsing got, is then still sent to the callback with arg1 129.
 */
package com.garrinix.spc.response;

import android.os.Message;

import com.garrinix.spc.model.ContentRecord;
import com.garrinix.spc.model.Link;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.SearchResult;

import app.format.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckinDetailParser extends ResponseHandler {

	public CheckinDetailParser(android.os.Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object command) {
		String res = (String) command;
		SearchResult holder = new SearchResult();
		try {
			JSONObject verifiedObject = new JSONObject(res);
			// Every field is read from inside the RestBrilalorTaskDTO wrapper object.
			JSONObject m_rotationString = verifiedObject
					.getJSONObject("RestBrilalorTaskDTO");
			holder.setAttachmentsCount(m_rotationString.getInt("checkinAttachmentsCount"));
			holder.setCommentsCount(m_rotationString.getInt("checkinCommentsCount"));
			// The user list sits at index 1 of the outer "brilalorUserDetail" array, not directly
			// under the key; if that array has fewer than two elements, a JSONException is thrown.
			JSONArray jsonArray = m_rotationString.getJSONArray(
					"brilalorUserDetail").getJSONArray(1);
			// With an empty list setUserDetails is never called, so the holder keeps whatever
			// value it starts with.
			if (jsonArray.length() > 0) {
				ArrayList<Link> arrayList = new ArrayList<Link>();
				for (int k = 0; k < jsonArray.length(); k++) {
					JSONObject userDetail = jsonArray.getJSONObject(k);
					Link link = new Link();
					link.setTitle(userDetail.getString("fullName"));
					link.setValue(userDetail.getString("imageURL"));
					link.setDetail(userDetail.getString("taskId"));
					link.setKey(userDetail.getString("userId"));
					link.setUrl(userDetail.getString("userType"));
					link.setActive(userDetail.getBoolean("watchFlag"));
					arrayList.add(link);
				}
				holder.setUserDetails(arrayList);
			}
			JSONObject jsonobject = m_rotationString
					.getJSONObject("brilalorTaskDetail");

			// JSON keys land in setters whose names differ, for example "id" goes to description
			// and "subject" to label; CheckinListParser uses the same mapping, so both must change
			// together.
			ContentRecord listkeybean = new ContentRecord();
			listkeybean.setKind(jsonobject.getString("siloId"));
			listkeybean.setName(jsonobject.getString("siloName"));
			listkeybean.setDescription(jsonobject.getString("id"));
			listkeybean.setPath(jsonobject.getString("createdId"));
			listkeybean.setTitle(jsonobject.getString("ownerName"));
			listkeybean.setCode(jsonobject.getString("ownerId"));
			listkeybean.setHint(jsonobject.getString("updatedBy"));
			listkeybean.setEnabled(jsonobject.getBoolean("isPrivate"));
			listkeybean.setNote(jsonobject.getString("note"));
			listkeybean.setSlug(jsonobject.getString("timeStamp"));
			listkeybean.setLabel(jsonobject.getString("subject"));
			// updatedOn is stored through unlinkOwner and createdOn through linkOwner, each
			// wrapped in a LocalizedDate.
			listkeybean
					.unlinkOwner(new LocalizedDate(jsonobject
							.getJSONObject("updatedOn")));
			listkeybean
					.linkOwner(new LocalizedDate(jsonobject
							.getJSONObject("createdOn")));
			// A JSON null dueDate leaves the owner date unset; otherwise the date is taken from
			// the nested DateWithLocale object, whereas CheckinListParser wraps dueDate itself.
			if (!jsonobject.isNull("dueDate")) {
				JSONObject dueDate = jsonobject.getJSONObject("dueDate");
				JSONObject dateWithLocale = dueDate
						.getJSONObject("DateWithLocale");
				listkeybean.setOwner(new LocalizedDate(dateWithLocale));
			}
			JSONArray jsonarray = m_rotationString.getJSONArray("actions")
					.getJSONArray(1);
			// Each known actionKey switches one flag on the record and unknown keys are ignored,
			// so actions missing from the list leave their flags at the record's defaults.
			for (int j = 0; j < jsonarray.length(); j++) {
				String s = jsonarray.getJSONObject(j).getString("actionKey");
				if (s.equals("CAN_EDIT_CHECKIN"))
					listkeybean.setVisible(true);
				else if (s.equals("CAN_CHANGE_DUE_DATE"))
					listkeybean.setActive(true);
				else if (s.equals("CAN_MOVE_CHECKIN"))
					listkeybean.setLocked(true);
				else if (s.equals("CAN_MARK_CHECKIN_PRIVATE"))
					listkeybean.setRequired(true);
				else if (s.equals("CAN_ARCHIVE_CHECKIN"))
					listkeybean.setHidden(true);
				else if (s.equals("CAN_MODIFY_CHECKIN_ATTACHMENTS"))
					listkeybean.setDirty(true);
				else if (s.equals("CAN_MODIFY_CHECKIN_COMMENTS"))
					listkeybean.setFeatured(true);
				else if (s.equals("UNWATCH_CHECKIN")) {
					// Both UNWATCH_CHECKIN and WATCH_CHECKIN end with archived set to true; only
					// UNWATCH_CHECKIN also writes pinned, and it writes false, while
					// CheckinListParser sets pinned to true for that key.
					listkeybean.setPinned(false);
					listkeybean.setArchived(true);
				} else if (s.equals("WATCH_CHECKIN"))
					listkeybean.setArchived(true);
			}
			// The record is attached only after every action is read, so an exception anywhere
			// above leaves the task detail unset on the holder.
			holder.setTaskDetail(listkeybean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This message is built on every path, including after a caught parse failure.
		Message message = new Message();
		message.arg1 = 129;
		message.obj = holder;
		callback.handleMessage(message);
	}
}
