/*
 * Parses a JSON array whose entry at index 1 holds lesson objects into Lesson instances, taking
 * the id and using displayName as the code. The list is always sent to the callback as
 * message.obj, with no arg1 set. On a JSONException it keeps the lessons finished before the
 * failure.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.Lesson;

import app.format.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListParseCommand extends ResponseHandler {

    public ListParseCommand(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object object) {
        String jsonString = (String) object;
        ArrayList<Lesson> lessons = new ArrayList<Lesson>();
        try {
            JSONArray root = new JSONArray(jsonString);
            // A root with fewer than two entries throws here and leaves the list empty.
            JSONArray jsonLesson = root.getJSONArray(1);
            for (int i = 0; i < jsonLesson.length(); i++) {
                Lesson lesson = new Lesson();
                JSONObject lessonObject = jsonLesson.getJSONObject(i);
                String id = lessonObject.getString("id");
                lesson.setId(id);
                String code = lessonObject.getString("displayName");
                lesson.setCode(code);
                lessons.add(lesson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs whether or not parsing failed, so malformed input reaches the callback as an
        // empty or shortened list rather than as an error.
        Message message = new Message();
        message.obj = lessons;
        callback.handleMessage(message);
    }
}
