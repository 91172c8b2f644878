/*
 * Parses a group-detail JSON string into a LearningItem with a ScoreInfo attached, then passes it
 * to the callback in a Message whose arg1 is 2. Fields are read from the root object and from its
 * nested groupDetail, owner, socialProfileDetail and socialActions objects. If a required key is
 * missing, a JSONException is thrown, caught and printed, and the callback gets no message at all.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.model.ScoreInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailParser extends ResponseHandler {

    public GroupDetailParser(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object result) {
        String json = ((String)result);
        try {
            JSONObject root = new JSONObject(json);
            JSONObject socialProfile = root.getJSONObject("socialProfileDetail");
            JSONObject groupDetail = root.getJSONObject("groupDetail");
            LearningItem group = new LearningItem();
            group.setThumbnail(root.getString("pictureURL"));
            group.setKey(groupDetail.getString("id"));
            group.setName(groupDetail.getString("name"));
            group.setLocation(groupDetail.getString("visibility"));
            group.setCategory(groupDetail.getString("description"));
            group.setEnabled(JsonUtils.getBooleanValue("allowAnnouncement", groupDetail));
            JSONObject owner = groupDetail.getJSONObject("owner");
            // canStartDiscussion is optional: if it is absent or JSON null, the item's expanded
            // flag keeps whatever value LearningItem starts with.
            if(groupDetail.has("canStartDiscussion") && !groupDetail.isNull("canStartDiscussion")) {
                group.setExpanded(groupDetail.getBoolean("canStartDiscussion"));
            }

            group.setGroupId(owner.getString("name"));
            group.setPosition(root.getInt("memberCount"));
            group.setGroupName(owner.getString("id"));
            ScoreInfo score = new ScoreInfo();
            score.setValue(socialProfile.getInt("averageRating"));
            score.setLimit(socialProfile.getInt("totalComments"));
            score.setOffset(socialProfile.getInt("totalPeopleRated"));
            score.setOffset(socialProfile.getInt("totalViewCount"));
            JSONObject socialActions = root.getJSONObject("socialActions");
            group.setActive(socialActions.getBoolean("leave"));
            group.setLocked(socialActions.getBoolean("join"));
            group.setViewAll(socialActions.getBoolean("viewAll"));
            group.setCompleted(socialActions.getBoolean("requestToJoin"));
            group.setGrade(score);
            // The Message is created directly and handed to the callback synchronously on the
            // calling thread.
            Message message = new Message();
            message.obj = group;
            message.arg1 = 2;
            // The callback may be null; parsing still runs, but the result is then dropped.
            if(this.callback != null) {
                this.callback.handleMessage(message);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
