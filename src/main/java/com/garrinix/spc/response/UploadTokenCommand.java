/*
 * Turns an upload-token response into an UploadContainer and reports it to the callback. Success
 * gives arg1 178 with the container. A JSONException gives arg1 1 with the partly filled
 * container. An error body gives arg1 180 with no obj. isErrorResponse decides between the error
 * path and parsing before any field is copied.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.UploadContainer;

import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTokenCommand extends ResponseHandler {

    public UploadTokenCommand(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object result) {
        String jsonString = (String) result;
        Message message;
        // A body that mentions "error" and does not carry an upload token id sends the failure
        // message with arg1 180 and no container.
        if (isErrorResponse(jsonString)) {
            message = new Message();
            message.arg1 = 180;
            callback.handleMessage(message);
        } else {
            UploadContainer container = new UploadContainer();
            try {
                JSONObject object = new JSONObject(jsonString);
                container.setId(JsonUtils.getStringValue("id", object));
                container.setAuthor(JsonUtils.getStringValue("author", object));
                container.setCategory(JsonUtils.getStringValue("category", object));
                container.setDescription(JsonUtils.getStringValue("description", object));
                container.setTitle(JsonUtils.getStringValue("title", object));
                container.setUploadTokenId(JsonUtils.getStringValue("uploadTokenId", object));
                container.setUploadUrl(JsonUtils.getStringValue("uploadURL", object));
                // Each field is read through JsonUtils.getStringValue, so the container holds
                // whatever that helper yields for each key.
                container.setKs(JsonUtils.getStringValue("ks", object));

                message = new Message();
                message.arg1 = 178;
                message.obj = container;
                callback.handleMessage(message);

            } catch (JSONException exp) {
                exp.printStackTrace();

                message = new Message();
                // The container sent here may hold the fields set before the exception.
                message.arg1 = 1;
                message.obj = container;
                callback.handleMessage(message);
            }
        }
    }

    /**
     * Returns false at once when the text has no "error" substring. Otherwise it returns true when
     * the body is not valid JSON or lacks uploadTokenId. For example,
     * {"uploadTokenId":"t1","note":"no error"} contains "error" but has the key, so it returns
     * false and the body is parsed.
     */
    private static boolean isErrorResponse(String jsonString) {
        if (!jsonString.contains("error")) {
            return false;
        }
        try {
            return !new JSONObject(jsonString).has("uploadTokenId");
        } catch (JSONException exp) {
            return true;
        }
    }
}
