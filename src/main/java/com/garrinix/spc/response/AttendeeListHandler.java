/*
 * Turns a JSON array reply into a list of Lesson objects, one per attendee, and hands that list to
 * the callback in a Message with arg1 0. Each entry's id, guid, pictureURL, name and jobTitle are
 * copied into Lesson setters. A result equal to "API_Failed_Error" short-circuits with arg1 8 and
 * no list.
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

public class AttendeeListHandler extends ResponseHandler {
    public AttendeeListHandler(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object resultField) {
        String response = (String) resultField;
        if((response != null) && (response.equals("API_Failed_Error"))) {
            Message msg = new Message();
            msg.arg1 = 8;
            callback.handleMessage(msg);
            return;
        }
        if(response != null) {
            try {
                JSONArray jsonArr = new JSONArray(response);
                // Only index 1 of the outer array is read and index 0 is ignored; a reply with
                // fewer than two elements throws JSONException.
                JSONArray attendeeList = jsonArr.getJSONArray(1);
                
                List<Lesson> attendeeData = new ArrayList<Lesson>();
                for(int count = 0; count < attendeeList.length(); count++) {
                    JSONObject jsonObj = attendeeList.getJSONObject(count);
                    Lesson attendeeObj = new Lesson();
                    attendeeObj.setId(jsonObj.getString("id"));
                    // guid may be JSON null, and the title is then left unset instead of failing.
                    // Every other key read in this loop must be present, or the whole list is
                    // abandoned.
                    if(!jsonObj.isNull("guid")) {
                        attendeeObj.setTitle(jsonObj.getString("guid"));
                    }
                    attendeeObj.setSlug(jsonObj.getString("pictureURL"));
                    attendeeObj.setCode(jsonObj.getString("name"));
                    attendeeObj.setName(jsonObj.getString("jobTitle"));
                    attendeeData.add(attendeeObj);
                }
                Message msg = new Message();
                msg.obj = attendeeData;
                msg.arg1 = 0;
                if(null != callback) {
                    callback.handleMessage(msg);
                } 
            } catch(JSONException e) {
                // A JSON error is reported as code 8 with an empty list. On a null response, the
                // callback is never called.
                e.printStackTrace();
                if(null != callback) {
                    Message msg = new Message();
                    msg.obj = new ArrayList<Lesson>();
                    msg.arg1 = 8;
                    callback.handleMessage(msg);
                }
            }
        }
    }
}
