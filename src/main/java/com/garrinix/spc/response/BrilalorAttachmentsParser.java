/*
 * Turns an attachment list response into ActivityDetail objects and sends the list with arg1 43
 * once parsing ends, even when it fails. Entries come from index 1 of the ArrayList wrapper, each
 * read from its CustomMap. Keys map onto setters with other names, such as uRL to setTitle, name
 * to setCode and resourceStream's contentType to setSubtitle. Every key is required: a
 * JSONException stops the loop, and the items parsed before it are still sent.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.ActivityDetail;

import app.format.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrilalorAttachmentsParser extends ResponseHandler{

    public BrilalorAttachmentsParser(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object obj) {
        String str = (String) obj;
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jSONArray = new JSONObject(str).getJSONArray("ArrayList").getJSONArray(1);
            for (int i = 0; i < jSONArray.length(); i++) {
                ActivityDetail addItemDTO = new ActivityDetail();
                JSONObject jsonObject = jSONArray.getJSONObject(i).getJSONObject("CustomMap");
                addItemDTO.setTitle(jsonObject.getString("uRL"));
                addItemDTO.setDescription(jsonObject.getString("extension"));
                addItemDTO.setCode(jsonObject.getString("name"));
                addItemDTO.onDescriptionChanged(jsonObject.getString("createdByName"));
                addItemDTO.onTypeChanged(jsonObject.getString("createdId"));
                addItemDTO.setType(jsonObject.getString("id"));
                addItemDTO.setSubtitle(jsonObject.getJSONObject("resourceStream").getString("contentType"));
                arrayList.add(addItemDTO);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = new Message();
        message.obj = arrayList;
        message.arg1 = 43;
        callback.handleMessage(message);
    }
}
