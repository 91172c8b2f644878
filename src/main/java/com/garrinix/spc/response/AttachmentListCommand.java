/*
 * Turns an attachment-list response into a list of ActivityDetail objects and hands that list to
 * the callback in a Message with arg1 82. The root JSON array carries its elements at index 1.
 * Each element's "@type" picks how it is read: as a file/URL attachment or as a resource
 * attachment. The callback gets exactly one message in every case. A blank body sends an empty
 * list, and a parse failure sends whatever elements were finished before the failure.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.ActivityDetail;
import com.garrinix.spc.model.JsonUtils;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttachmentListCommand extends ResponseHandler {

    public AttachmentListCommand(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object result) {
        String jsonStr = (String) result;
        List<ActivityDetail> activities = new ArrayList<ActivityDetail>();
        // Null or whitespace-only bodies (for example "   ", which trims to "") send the empty
        // list at once and return. Without the return, the finally block below would also run for
        // them.
        if (jsonStr == null || jsonStr.trim().equals("")) {
            Message message = new Message();
            message.arg1 = 82;
            message.obj = activities;
            callback.handleMessage(message);
            return;
        }


        try {
            JSONArray root = new JSONArray(jsonStr);
            // Only index 1 of the root array is read. A root with fewer than two entries throws
            // here, and the callback then gets the empty list.
            JSONArray jsonAttachments = root.getJSONArray(1);
            String type = null;
            for (int i = 0; i < jsonAttachments.length(); i++) {
                JSONObject jsonAttachment = jsonAttachments.getJSONObject(i);
                ActivityDetail activityDetail = new ActivityDetail();
                String schemaType = jsonAttachment.getString("@type");
                // The match is on a substring, so any "@type" that contains AttachmentDTO anywhere
                // takes this branch. Every other type is read as a resource.
                if (schemaType.contains("AttachmentDTO")) {
                    // file/url attachment
                    String code = JsonUtils.getStringValue("owner-id", jsonAttachment);
                    activityDetail.setUrl(code);

                    String extension = JsonUtils.getStringValue("fileExtension", jsonAttachment);
                    activityDetail.setDescription(extension);

                    // The value is cast to Boolean and unboxed, so it must be a JSON boolean. Any
                    // other value throws, the catch ends the loop, and this element is dropped.
                    boolean privateFile = (Boolean) JsonUtils.getJsonValue("is-private", jsonAttachment);
                    activityDetail.onExpandedChanged(privateFile);

                    boolean isURL = (Boolean) JsonUtils.getJsonValue("is-url", jsonAttachment);
                    activityDetail.onReadyChanged(isURL);

                    String fileName = JsonUtils.getStringValue("attachment-name", jsonAttachment);
                    activityDetail.setCode(fileName);

                    String id = JsonUtils.getStringValue("id", jsonAttachment);
                    activityDetail.setType(id);

                    String title = JsonUtils.getStringValue("url", jsonAttachment);
                    activityDetail.setTitle(title);

                    String subTitle = JsonUtils.getStringValue("mime-type", jsonAttachment);
                    activityDetail.setSubtitle(subTitle);


                } else {
                    // resource attachment
                    String name = JsonUtils.getStringValue("name", jsonAttachment);
                    activityDetail.setCode(name);

                    // resourceType is optional. When present, its value is an array and the entry
                    // at index 1 is the one passed on.
                    if (!jsonAttachment.isNull("resourceType")) {
                        type = jsonAttachment.getJSONArray("resourceType").getString(1);
                        activityDetail.onTitleChanged(type);
                    }

                    // The fields from here on are read with getString, getInt, getBoolean and
                    // getJSONObject, which throw when a key is missing. One missing field drops
                    // this element and every element after it.
                    String url = jsonAttachment.getString("uRL");
                    activityDetail.setTitle(url);

                    String description = jsonAttachment.getString("createdBy");
                    activityDetail.onDescriptionChanged(description);

                    String code = jsonAttachment.getString("createdId");
                    activityDetail.onTypeChanged(code);

                    JSONObject createdOnObj = jsonAttachment.getJSONObject("createdOn");
                    activityDetail.parseStartDate(createdOnObj);

                    String currentBaseResId = jsonAttachment.getString("currentBaseResourceId");
                    activityDetail.onUrlChanged(currentBaseResId);

                    int currVersion = jsonAttachment.getInt("currentVersion");
                    activityDetail.onCountChanged(currVersion);

                    String extension = jsonAttachment.getString("extension");
                    activityDetail.setDescription(extension);

                    String flag = jsonAttachment.getString("flag");
                    activityDetail.onSubtitleChanged(flag);

                    String id = jsonAttachment.getString("id");
                    activityDetail.setType(id);

                    boolean isItemExpired = jsonAttachment.getBoolean("itemExpired");
                    activityDetail.onActiveChanged(isItemExpired);

                    boolean locked = jsonAttachment.getBoolean("locked");
                    activityDetail.onSelectedChanged(locked);

                    String owner = jsonAttachment.getString("owner");
                    activityDetail.setUrl(owner);

                    boolean recommendable = jsonAttachment.getBoolean("recommendable");
                    activityDetail.onVisibleChanged(recommendable);

                    String updatedBy = jsonAttachment.getString("updatedBy");
                    activityDetail.onCodeChanged(updatedBy);


                    // updatedOn and createdOn are whole JSON objects, handed as they are to the
                    // detail's date parsers.
                    JSONObject updatedOnObj = jsonAttachment.getJSONObject("updatedOn");
                    activityDetail.parseEndDate(updatedOnObj);

                    JSONObject resStream = jsonAttachment.getJSONObject("resourceStream");
                    String contentType = resStream.getString("contentType");
                    activityDetail.setSubtitle(contentType);
                }
                // The element is added only after all its fields are read, so a partly filled
                // detail never reaches the list.
                activities.add(activityDetail);
            }
        }

        catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block sends on success and on failure alike, with the same arg1. The
            // receiver cannot tell a truncated list from a complete one.
            Message message = new Message();
            message.arg1 = 82;
            message.obj = activities;
            callback.handleMessage(message);
        }
    }
}
