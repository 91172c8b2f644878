/*
 * Parses a course-detail JSON object into a single ContentItem and sends it to the callback as
 * message.obj, with no arg1 set. Course number and title come from the nested "courseDetail"
 * object. Completion status, registration date and delivery type come from the top level. On a
 * JSONException the exception itself is sent instead, so receivers tell success from failure by
 * the type of obj.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.ContentItem;
import com.garrinix.spc.model.JsonUtils;

import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailCommand extends ResponseHandler {

    public CourseDetailCommand(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object result) {
        String jsonResult = (String) result;
        parseCourseDetail(jsonResult);
    }

    private void parseCourseDetail(String jsonData) {
        try {
            ContentItem item = new ContentItem();
            JSONObject json = new JSONObject(jsonData);

            String courseId = null;
            String courseTitle = null;
            JSONObject jsonValue = (JSONObject) JsonUtils.getJsonValue("courseDetail", json);
            // courseNo is stored as the item's name, not as a separate id field.
            courseId = JsonUtils.getStringValue("courseNo", jsonValue);
            item.setName(courseId);
            courseTitle = JsonUtils.getStringValue("title", jsonValue);
            item.setTitle(courseTitle);
            String status = JsonUtils.getStringValue("completionStatusDisplay", json);
            item.setCompletionStatus(status);

            JSONObject regDate = (JSONObject) JsonUtils.getJsonValue("registrationDate", json);
            item.setRegistrationDate(regDate);

            // The delivery type is the "displayName" inside the "deliveryTypeReference" object,
            // not a top-level string.
            JSONObject typeObj = (JSONObject) JsonUtils.getJsonValue("deliveryTypeReference", json);
            String type = JsonUtils.getStringValue("displayName", typeObj);
            item.setDeliveryType(type);

            // With a null callback the parsed item is simply discarded.
            if (callback != null) {
                Message message = new Message();
                message.obj = item;
                callback.handleMessage(message);
            }
        } catch (JSONException exp) {
            // On JSONException the exception is sent to the callback so it learns of a failed parse.
            // Nothing is sent when callback is null.
            exp.printStackTrace();
            if (callback != null) {
                Message message = new Message();
                message.obj = exp;
                callback.handleMessage(message);
            }
        }
    }

}
