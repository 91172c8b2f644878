/*
 * Turns a getAttachments reply into a list of ActivityDetail records, one per item in the second
 * element of the top-level "ArrayList" array, reading each item's fields from its "CustomMap"
 * object.
 */
package app.social.comment;

import app.network.resource.Parser;

import com.garrinix.spc.model.ActivityDetail;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttachmentListParser implements Parser<ArrayList<ActivityDetail>> {
    @Override
    public ArrayList<ActivityDetail> parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        ArrayList<ActivityDetail> list = new ArrayList<>();
        try {
            JSONObject apiResponse = new JSONObject(json);
            // The second element of the "ArrayList" pair holds the items.
            final JSONArray attachments = apiResponse.getJSONArray("ArrayList").getJSONArray(1);

            // An empty items array yields an empty list, not null.
            for (int i = 0, size = attachments.length(); i < size; i++) {
                final ActivityDetail attach = new ActivityDetail();
                // Every key read below is required: a missing one throws JSONException and
                // discards the whole list, not just this item.
                final JSONObject attachmentDTO = attachments.getJSONObject(i).getJSONObject("CustomMap");
                attach.setTitle(attachmentDTO.getString("uRL"));
                attach.setDescription(attachmentDTO.getString("extension"));
                attach.setCode(attachmentDTO.getString("name"));
                attach.onDescriptionChanged(attachmentDTO.getString("createdByName"));
                attach.onTypeChanged(attachmentDTO.getString("createdId"));
                attach.setType(attachmentDTO.getString("id"));
                attach.setSubtitle(attachmentDTO.getJSONObject("resourceStream").getString("contentType"));
                list.add(attach); }

            return list; } catch (JSONException e)
        {
            e.printStackTrace();
            // Returning null rather than a partial list lets GetAttachments report
            // ApiResponse.empty() instead of a success.
            return null; }
    }
}
