/*
 * Builds a list of Lesson objects from a JSON array reply whose second element holds the
 * participants, and sends that list to the callback as msg.obj. Each entry's nested target object
 * supplies the display name and id, while guid, pictureURL and jobTitle come from the entry
 * itself.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.Lesson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantListHandler extends ResponseHandler {
    public ParticipantListHandler(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object resultField) {
        String response = (String) resultField;
        List<Lesson> participantData = new ArrayList<Lesson>();
        try {
            JSONArray jsonArr = new JSONArray(response);
            JSONArray participantList = jsonArr.getJSONArray(1);
            
            for(int count = 0; count < participantList.length(); count++) {
                JSONObject jsonObj = participantList.getJSONObject(count);
                // Every key read in this loop is required; one entry without a target or any of
                // these fields aborts the whole list.
                JSONObject jsonTarget =jsonObj.getJSONObject("target");
                
                Lesson participantObj = new Lesson();
                participantObj.setCode(jsonTarget.getString("displayName"));
                participantObj.setId(jsonTarget.getString("id"));
                participantObj.setTitle(jsonObj.getString("guid"));
                participantObj.setSlug(jsonObj.getString("pictureURL"));
                participantObj.setName(jsonObj.getString("jobTitle"));
                participantData.add(participantObj);
            }
            // arg1 is not set, so the callback cannot tell a failed parse from a reply with no
            // participants.
            Message msg = new Message();
            msg.obj = participantData;
            callback.handleMessage(msg);
        } catch(JSONException e) {
            // On a JSON error, the callback gets a message with an empty list.
            e.printStackTrace();
            Message msg = new Message();
            msg.obj = new ArrayList<Lesson>();
            callback.handleMessage(msg);
        }
    }
}
