/*
 * Reads the silo list from the array at index 1 under "List". Each entry becomes a Tag with its
 * name, enabled flag, id, type and sequence number. A non-empty result is sent with arg1 127, and
 * an empty one with arg1 128 and a null obj, so callers tell the two cases apart by arg1. A
 * JSONException is only printed, and no message is sent.
 */
package com.garrinix.spc.response;

import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.Tag;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiloListParser extends ResponseHandler {

    public SiloListParser(android.os.Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object command) {
        String res = (String) command;
        JSONArray m_rotationArray;
        JSONObject verifiedObject;
        try {
            verifiedObject = new JSONObject(res);
            // The root is an object, and the entries are the element at index 1 of its "List"
            // array.
            m_rotationArray = verifiedObject.getJSONArray("List").getJSONArray(1);
            if (m_rotationArray.length() > 0) {
                ArrayList<Tag> result = new ArrayList<Tag>();
                for (int i = 0; i < m_rotationArray.length(); i++) {
                    JSONObject jsonObject = m_rotationArray.getJSONObject(i);
                    Tag bean = new Tag();
                    bean.setName(jsonObject.getString("siloname"));
                    bean.setEnabled(jsonObject.getBoolean("isenabled"));
                    bean.setId(jsonObject.getString("id"));
                    bean.setType(jsonObject.getInt("type"));
                    // The sequence number is only stored; the list stays in JSON order and is not
                    // sorted by it.
                    bean.setSequence(jsonObject.getInt("seqnum"));
                    result.add(bean);
                }
                Message message = new Message();
                message.arg1 = 127;
                message.obj = result;
                callback.handleMessage(message);
            } else {
                Message message = new Message();
                message.arg1 = 128;
                message.obj = null;
                callback.handleMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
