/*
 * Reads either video player settings or an error message from JSON into a ContactInfo, and always
 * sends it with arg1 161. The active flag marks failure. It is set to true when the response has
 * an errorMessage or parsing throws. It is set to false only after all five player fields have
 * been read.
 */
package com.garrinix.spc.response;

import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.ContactInfo;
import com.garrinix.spc.model.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerParser extends ResponseHandler {
    public VideoPlayerParser(android.os.Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object command) {
        String jsonStr = (String) command;
        ContactInfo bean = new ContactInfo();
        try {
            JSONObject obj = new JSONObject(jsonStr);
            // The error text is kept in the email field, and the player fields stay unset.
            if (obj.has("errorMessage")) {
                bean.setActive(true);
                bean.setEmail(JsonUtils.getStringValue("errorMessage", obj));
            } else {
                bean.setFirstName(obj.getString("videoId"));
                bean.setPlaceholder(obj.getString("playerFrameId"));
                bean.setPhone(obj.getString("playerId"));
                bean.setLastName(obj.getString("accountId"));
                bean.setDepartment(obj.getString("token"));
                bean.setActive(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is reported like an error response, so callers must check active
            // before using any field.
            bean.setActive(true);
        }
        Message message = new Message();
        message.obj = bean;
        message.arg1 = 161;
        callback.handleMessage(message);
    }

}
