/*
 * Reads each search result's column names and the row at index 1 of its resultSet into a Lesson,
 * then sends the list to the callback. Columns are matched by name, not position. For colNames
 * ["profile_guid","id","name"] and a row ["g","7","n"], the Lesson gets title "g", id "7" and code
 * "n". Unrecognized columns are ignored, and a missing one leaves its field unset.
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

public class PeopleSearchParser extends ResponseHandler{

    public PeopleSearchParser(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object obj) {
        String str = (String) obj;
        ArrayList arrayList = new ArrayList();
        try {
            // Results are taken from index 1 of the results wrapper, and a failure at this point
            // leaves the list empty.
            JSONArray jSONArray = new JSONObject(str).getJSONArray("results").getJSONArray(1);
            arrayList = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                JSONArray resultSet = jSONArray.getJSONObject(i).getJSONObject("vals").getJSONArray("resultSet").getJSONArray(1);
                JSONArray colNames = jSONArray.getJSONObject(i).getJSONObject("vals").getJSONArray("colNames");
                Lesson lessonStatus = new Lesson();
                for (int i2 = 0; i2 < colNames.length(); i2++) {
                    String string = colNames.getString(i2);
                    if (string != null && string.equals("id")) {
                        lessonStatus.setId(resultSet.getString(i2));
                    }
                    if (string != null && string.equals("name")) {
                        lessonStatus.setCode(resultSet.getString(i2));
                    }
                    if (string != null && string.equals("profile_guid")) {
                        lessonStatus.setTitle(resultSet.getString(i2));
                    }
                }
                arrayList.add(lessonStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // arg1 stays 0. The list is sent even after a JSONException; a malformed entry is skipped
        // and the remaining people are still parsed.
        Message message = new Message();
        message.obj = arrayList;
        callback.handleMessage(message);
    }
}
