/*
 * Parses video and meeting responses into Enrollment items and sends them to the callback, either
 * as a single item or as a list depending on a singleItem flag fixed at construction. Video and
 * meeting entries are mapped mostly the same way in both modes, with rank 3 for VIDEOCONTENT
 * videos, 0 for other videos and 1 for meetings. The arg1 of each Message marks the outcome: 123
 * for the failure marker string, 125 for a single item, 122 for a list, and 124 when parsing
 * throws, in which case the raw string is attached. A null result sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.Enrollment;
import com.garrinix.spc.model.LocalizedDate;

import com.garrinix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoParser extends ResponseHandler {

    /**
     * Set per instance: true expects one detail object at the root, while false expects a List
     * wrapper of typed entries.
     */
    private boolean singleItem;

    public VideoParser(Handler.Callback callback, boolean singleItem) {
        super(callback);
        this.singleItem = singleItem;
    }

    @Override
    public void onResult(Object result) {
        String json = ((String)result);
        // Allocated up front, but only filled and sent in list mode.
        ArrayList<Enrollment> items = new ArrayList<>();
        if(json != null) {
            // The literal API_Failed_Error string is checked before JSON parsing, so it never
            // reaches the 124 error path.
            if(json.equals("API_Failed_Error")) {
                Message message = new Message();
                message.arg1 = 123;
                message.obj = null;
                this.callback.handleMessage(message);
                return;
            }

            try {
                JSONObject root = new JSONObject(json);
                // Single mode returns right after sending, so it never reaches the list code or
                // the socialActions reads.
                if(this.singleItem) {
                    Enrollment item = new Enrollment();
                    // If the root has neither detail key, an empty Enrollment is still sent with
                    // arg1 set to 125.
                    if(root.has("RestVideoDetail")) {
                        JSONObject videoResource = root.getJSONObject("RestVideoDetail");
                        DebugLog.logLong("videostatus", "video");
                        JSONObject videoDetail = videoResource.getJSONObject("videoDetail");
                        String type = videoDetail.getString("type");
                        item.setEmail(videoDetail.getString("description"));
                        item.setUserName(videoDetail.getJSONObject("owner").getString("name"));
                        item.setCourseCode(videoDetail.getString("name"));
                        item.setRole(videoDetail.getString("id"));
                        item.setStartDate(new LocalizedDate(videoDetail.getJSONObject("createdOn").getJSONObject("DateWithLocale")));
                        // Only the part of the container name before the first hyphen is kept; for
                        // example, "Sales-Team" gives "Sales", and a name with no hyphen is kept
                        // whole.
                        item.setReference(videoDetail.getJSONObject("container").getString("name").split("-")[0]);
                        if(type.equals("VIDEOCONTENT")) {
                            item.setRank(((short)3));
                            // In single mode the content metadata sits on the RestVideoDetail
                            // object next to videoDetail, not inside it.
                            JSONObject metadata = videoResource.getJSONObject("videoContentMetadata");
                            item.setCampusName(metadata.getString("videoContentId"));
                            item.setDepartmentName(metadata.getString("vendorType"));
                            item.setRoomNumber(metadata.getString("id"));
                        }
                        else {
                            item.setRank(((short)0));
                        }
                    }
                    else if(root.has("RestChannelCentraEventDetail")) {
                        DebugLog.logLong("videostatus", "meeting");
                        JSONObject eventDetail = root.getJSONObject("RestChannelCentraEventDetail").getJSONObject("channelCentraEventDetail");
                        item.setEmail(eventDetail.getString("centraURL"));
                        item.setCourseCode(eventDetail.getString("name"));
                        item.setUserName(eventDetail.getJSONObject("owner").getString("name"));
                        item.setStartDate(new LocalizedDate(eventDetail.getJSONObject("startTime").getJSONObject("DateWithLocale")));
                        item.setRank(((short)1));
                        item.setRole(eventDetail.getString("id"));
                    }

                    Message message = new Message();
                    message.arg1 = 125;
                    message.obj = item;
                    this.callback.handleMessage(message);
                    return;
                }

                JSONArray entries = root.getJSONArray("List").getJSONArray(1);
                int i = 0;
                while(i < entries.length()) {
                    JSONObject entry = entries.getJSONObject(i);
                    Enrollment item = new Enrollment();
                    // List entries are told apart by their @type value; an entry matching neither
                    // type still gets an Enrollment with only the socialActions flags set.
                    String entryType = entry.getString("@type");
                    if(entryType.equals("com.garrinix.resource.RestVideoDetail")) {
                        DebugLog.logLong("videostatus", "video");
                        JSONObject videoDetail = entry.getJSONObject("videoDetail");
                        String type = videoDetail.getString("type");
                        item.setEmail(videoDetail.getString("description"));
                        item.setUserName(videoDetail.getJSONObject("owner").getString("name"));
                        item.setCourseCode(videoDetail.getString("name"));
                        item.setRole(videoDetail.getString("id"));
                        item.setStartDate(new LocalizedDate(videoDetail.getJSONObject("createdOn").getJSONObject("DateWithLocale")));
                        if(type.equals("VIDEOCONTENT")) {
                            item.setRank(((short)3));
                            // Here the metadata is read from the list entry itself, which plays
                            // the role that RestVideoDetail plays in single mode.
                            JSONObject metadata = entry.getJSONObject("videoContentMetadata");
                            item.setCampusName(metadata.getString("videoContentId"));
                            item.setDepartmentName(metadata.getString("vendorType"));
                            item.setRoomNumber(metadata.getString("id"));
                        }
                        else {
                            item.setRank(((short)0));
                        }
                    }
                    else if(entryType.equals("com.garrinix.resource.RestChannelCentraEventDetail")) {
                        DebugLog.logLong("videostatus", "meeting");
                        JSONObject eventDetail = entry.getJSONObject("channelCentraEventDetail");
                        item.setEmail(eventDetail.getString("centraURL"));
                        item.setCourseCode(eventDetail.getString("name"));
                        item.setUserName(eventDetail.getJSONObject("owner").getString("name"));
                        item.setStartDate(new LocalizedDate(eventDetail.getJSONObject("startTime").getJSONObject("DateWithLocale")));
                        item.setRank(((short)1));
                        item.setRole(eventDetail.getString("id"));
                    }

                    // socialActions is required on every list entry, whatever its type; if it is
                    // missing, the whole list is abandoned and the 124 message is sent instead.
                    JSONObject socialActions = entry.getJSONObject("socialActions");
                    item.onSelectedChanged(socialActions.getBoolean("like"));
                    item.onVisibleChanged(socialActions.getBoolean("unlike"));
                    item.onActiveChanged(socialActions.getBoolean("comment"));
                    item.onExpandedChanged(socialActions.getBoolean("share"));
                    items.add(item);
                    ++i;
                }

                Message message = new Message();
                message.arg1 = 122;
                message.obj = items;
                this.callback.handleMessage(message);
            }
            catch(Exception e) {
                e.printStackTrace();
                Message message = new Message();
                message.arg1 = 124;
                message.obj = json;
                this.callback.handleMessage(message);
            }
        }
    }
}
