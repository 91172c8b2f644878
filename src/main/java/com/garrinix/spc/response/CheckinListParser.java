/*
 * Turns a JSON array of check-ins into a list of ContentRecord objects. Each record gets its two
 * counts, the task detail fields, its dates, flags from its action keys and, when present, its
 * users as Link items. An empty list is reported as a message with a null obj, and a filled list
 * as the ArrayList; both use arg1 129. On a JSONException nothing is sent, so the callback gets no
 * message at all for malformed input.
 */
package com.garrinix.spc.response;

import android.os.Message;

import com.garrinix.spc.model.ContentRecord;
import com.garrinix.spc.model.Link;
import com.garrinix.spc.model.LocalizedDate;

import app.format.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckinListParser extends ResponseHandler {

    public CheckinListParser(android.os.Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object command) {
        String res = (String) command;
        JSONArray m_rotationArray;
        try {
            // The response root is itself an array, and the check-ins are the array stored at its
            // index 1.
            m_rotationArray = (new JSONArray(res)).getJSONArray(1);
            // A JSONArray length is never negative, so this branch runs only for an empty list.
            if (m_rotationArray.length() <= 0) {
                Message message = new Message();
                message.obj = null;
                message.arg1 = 129;
                callback.handleMessage(message);
            } else {
                ArrayList<ContentRecord> result = new ArrayList<ContentRecord>();
                for (int i = 0; i < m_rotationArray.length(); i++) {
                    JSONObject jsonobject = m_rotationArray.getJSONObject(i);
                    ContentRecord keytimespanbean = new ContentRecord();
                    // The attachment and comment counts go into count and index here, whereas
                    // CheckinDetailParser puts them on the SearchResult holder.
                    keytimespanbean.setCount(jsonobject.getInt("checkinAttachmentsCount"));
                    keytimespanbean.setIndex(jsonobject.getInt("checkinCommentsCount"));
                    JSONObject taskDetail = jsonobject.getJSONObject("brilalorTaskDetail");
                    // Same key-to-setter mapping as CheckinDetailParser; keep the two in step when
                    // a field changes.
                    keytimespanbean.setKind(taskDetail.getString("siloId"));
                    keytimespanbean.setName(taskDetail.getString("siloName"));
                    keytimespanbean.setDescription(taskDetail.getString("id"));
                    keytimespanbean.setPath(taskDetail.getString("createdId"));
                    keytimespanbean.setTitle(taskDetail.getString("ownerName"));
                    keytimespanbean.setCode(taskDetail.getString("ownerId"));
                    keytimespanbean.setHint(taskDetail.getString("updatedBy"));
                    keytimespanbean.setEnabled(taskDetail.getBoolean("isPrivate"));
                    keytimespanbean.setNote(taskDetail.getString("note"));
                    keytimespanbean.setSlug(taskDetail.getString("timeStamp"));
                    keytimespanbean.setLabel(taskDetail.getString("subject"));
                    keytimespanbean.unlinkOwner(new LocalizedDate(taskDetail.getJSONObject("updatedOn")));
                    keytimespanbean.linkOwner(new LocalizedDate(taskDetail.getJSONObject("createdOn")));
                    if (!taskDetail.isNull("dueDate")) {
                        // Unlike CheckinDetailParser, the dueDate object itself is wrapped and no
                        // nested DateWithLocale is read.
                        keytimespanbean.setOwner(new LocalizedDate(taskDetail.getJSONObject("dueDate")));
                    }
                    // Flags are only ever set to true and unmatched keys are skipped; for example,
                    // actions [CAN_EDIT_CHECKIN, WATCH_CHECKIN] give visible and archived true and
                    // leave every other flag unchanged.
                    JSONArray jsonarray = jsonobject.getJSONArray("actions").getJSONArray(1);
                    for (int j = 0; j < jsonarray.length(); j++) {
                        String s = jsonarray.getJSONObject(j).getString("actionKey");
                        if (s.equals("CAN_EDIT_CHECKIN"))
                            keytimespanbean.setVisible(true);
                        else if (s.equals("CAN_CHANGE_DUE_DATE"))
                            keytimespanbean.setActive(true);
                        else if (s.equals("CAN_MOVE_CHECKIN"))
                            keytimespanbean.setLocked(true);
                        else if (s.equals("CAN_MARK_CHECKIN_PRIVATE"))
                            keytimespanbean.setRequired(true);
                        else if (s.equals("CAN_ARCHIVE_CHECKIN"))
                            keytimespanbean.setHidden(true);
                        else if (s.equals("CAN_MODIFY_CHECKIN_ATTACHMENTS"))
                            keytimespanbean.setDirty(true);
                        else if (s.equals("CAN_MODIFY_CHECKIN_COMMENTS"))
                            keytimespanbean.setFeatured(true);
                        else if (s.equals("UNWATCH_CHECKIN"))
                            keytimespanbean.setPinned(true);
                        else if (s.equals("WATCH_CHECKIN"))
                            keytimespanbean.setArchived(true);
                        else if (s.equals("CAN_DELETE_CHECKIN"))
                            keytimespanbean.setShared(true);
                        else if (s.equals("CAN_UNARCHIVE_CHECKIN"))
                            keytimespanbean.setDeleted(true);
                    }

                    // The users are read after the actions, also from index 1 of an outer array;
                    // an empty list leaves items unset on the record.
                    JSONArray userDetails = jsonobject.getJSONArray("brilalorUserDetail").getJSONArray(1);
                    if (userDetails.length() > 0) {
                        ArrayList<Link> arrayList = new ArrayList<Link>();
                        for (int k = 0; k < userDetails.length(); k++) {
                            JSONObject userDetail = userDetails.getJSONObject(k);
                            Link link = new Link();
                            link.setTitle(userDetail.getString("fullName"));
                            link.setValue(userDetail.getString("imageURL"));
                            link.setDetail(userDetail.getString("taskId"));
                            link.setKey(userDetail.getString("userId"));
                            link.setUrl(userDetail.getString("userType"));
                            link.setActive(userDetail.getBoolean("watchFlag"));
                            arrayList.add(link);
                        }
                        keytimespanbean.setItems(arrayList);
                    }
                    // A record is added only once all its fields are parsed; an exception in any
                    // entry abandons the whole loop, and the records already built are never sent.
                    result.add(keytimespanbean);
                }
                // The list keeps the JSON order of the entries.
                Message message = new Message();
                message.obj = result;
                message.arg1 = 129;
                callback.handleMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
