/*
 * Reads the attachment and comment counts, the watcher list, the task record and its permitted
 * actions, in that order, from one getdetail reply. Users become Link objects added to the
 * SearchResult. Task fields, dates and action flags go into a ContentRecord that is set on the
 * result last. A failure part way returns null, so callers never see a partly filled result.
 */
package app.social.comment;

import app.network.resource.Parser;

import com.garrinix.spc.model.ContentRecord;
import com.garrinix.spc.model.Link;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.SearchResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a SearchResult from a getdetail body nested under "RestBrilalorTaskDTO". Any
 * JSONException returns null, so one missing required key discards the whole result.
 */
public final class TaskDetailParser implements Parser<SearchResult> {
   @Override
   public SearchResult parse(String data) {
      Intrinsics.checkParameterIsNotNull(data, "json");
      SearchResult result = new SearchResult();
      try {
         JSONObject json = (new JSONObject(data)).getJSONObject("RestBrilalorTaskDTO");
         // Both counts are required; a missing one throws and the method returns null.
         result.setAttachmentCount(json.getInt("checkinAttachmentsCount"));
         result.setCommentCount(json.getInt("checkinCommentsCount"));
         // As with the attachment list, the user entries are the second element of the
         // "brilalorUserDetail" array.
         JSONArray jsonArray = json.getJSONArray("brilalorUserDetail").getJSONArray(1);
         // With an empty array setUsers is never called, so users keep whatever SearchResult
         // starts with.
         if (jsonArray.length() > 0) {
            final ArrayList users = new ArrayList();
            int i = 0; for (int size = jsonArray.length(); i < size; ++i) {
               JSONObject activityUserDetailDTO = jsonArray.getJSONObject(i);
               Link activityUserDetail = new Link();
               // Each user needs all six keys, including the boolean "watchFlag"; one missing key
               // on any user discards the whole result.
               activityUserDetail.setTitle(activityUserDetailDTO.getString("fullName"));
               activityUserDetail.setKey(activityUserDetailDTO.getString("imageURL"));
               activityUserDetail.setDetail(activityUserDetailDTO.getString("taskId"));
               activityUserDetail.setValue(activityUserDetailDTO.getString("userId"));
               activityUserDetail.setUrl(activityUserDetailDTO.getString("userType"));
               activityUserDetail.setActive(activityUserDetailDTO.getBoolean("watchFlag"));
               users.add(activityUserDetail);
            }
            result.setUsers(users);
         }

         // Every task key read here is required except "dueDate".
         JSONObject brilalorTaskDetail = json.getJSONObject("brilalorTaskDetail");
         ContentRecord task = new ContentRecord();
         task.setKind(brilalorTaskDetail.getString("siloId"));
         task.setName(brilalorTaskDetail.getString("siloName"));
         task.setDescription(brilalorTaskDetail.getString("id"));
         task.setPath(brilalorTaskDetail.getString("createdId"));
         task.setTitle(brilalorTaskDetail.getString("ownerName"));
         task.setCode(brilalorTaskDetail.getString("ownerId"));
         task.setHint(brilalorTaskDetail.getString("updatedBy"));
         task.setEnabled(brilalorTaskDetail.getBoolean("isPrivate"));
         task.setNote(brilalorTaskDetail.getString("note"));
         task.setSlug(brilalorTaskDetail.getString("timeStamp"));
         task.setLabel(brilalorTaskDetail.getString("subject"));
         // Both dates are required objects; updatedOn goes to unlinkOwner and createdOn goes to
         // linkOwner.
         task.unlinkOwner(new LocalizedDate(brilalorTaskDetail.getJSONObject("updatedOn")));
         task.linkOwner(new LocalizedDate(brilalorTaskDetail.getJSONObject("createdOn")));
         // isNull is true both for a missing key and for JSON null, so either one skips the due
         // date; otherwise the date is read from the nested "DateWithLocale" object.
         if (!brilalorTaskDetail.isNull("dueDate")) {
            JSONObject date = brilalorTaskDetail.getJSONObject("dueDate").getJSONObject("DateWithLocale");
            task.setOwner(new LocalizedDate(date));
         }

         // Each allowed action key switches on the matching permission flag.
         JSONArray actions = json.getJSONArray("actions").getJSONArray(1);
         // Flags are only set here, never cleared except pinned, so an action absent from the list
         // leaves the ContentRecord default; unknown keys are ignored.
         int i = 0; for (int size = actions.length(); i < size; ++i) {
            JSONObject activityAction = actions.getJSONObject(i);
            String key = activityAction.getString("actionKey");
            if (Intrinsics.areEqual(key, "CAN_EDIT_CHECKIN")) {
               task.setVisible(true);
            } else if (Intrinsics.areEqual(key, "CAN_CHANGE_DUE_DATE")) {
               task.setActive(true);
            } else if (Intrinsics.areEqual(key, "CAN_MOVE_CHECKIN")) {
               task.setLocked(true);
            } else if (Intrinsics.areEqual(key, "CAN_MARK_CHECKIN_PRIVATE")) {
               task.setRequired(true);
            } else if (Intrinsics.areEqual(key, "CAN_ARCHIVE_CHECKIN")) {
               task.setHidden(true);
            } else if (Intrinsics.areEqual(key, "CAN_MODIFY_CHECKIN_ATTACHMENTS")) {
               task.setDirty(true);
            } else if (Intrinsics.areEqual(key, "CAN_MODIFY_CHECKIN_COMMENTS")) {
               task.setFeatured(true);
            } else if (Intrinsics.areEqual(key, "UNWATCH_CHECKIN")) {
               // UNWATCH_CHECKIN sets pinned to false and archived to true; WATCH_CHECKIN, below,
               // sets archived alone.
               task.setPinned(false);
               task.setArchived(true);
            } else if (Intrinsics.areEqual(key, "WATCH_CHECKIN")) {
               task.setArchived(true);
            }
         }

         // The task is attached only after every field and action has parsed.
         result.setTask(task);
         return result;
      } catch (JSONException e) {
          e.printStackTrace();
          return null;
      }
   }
}
