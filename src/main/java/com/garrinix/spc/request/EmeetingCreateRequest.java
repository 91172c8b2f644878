/*
 * Creates an e-meeting by POSTing the given JSON and stores the join URL from the response. It
 * then builds an enrollment list from the lessons held in AppshellConfiguration and passes it,
 * with the new meeting's guid, to an EventEnrollmentRequest that reuses the same listener. Any
 * parse failure or request error reaches the listener as the string "API_Failed_Error".
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.spc.model.Lesson;
import com.garrinix.util.AppshellConfiguration;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmeetingCreateRequest extends MobileRequest {

    private static String emeetingPath = "/Saba/api/platform/mobile/events/emeeting";

    public EmeetingCreateRequest(String eventCreateJSON, ResponseHandler listener) {
        super(emeetingPath, "POST", eventCreateJSON, true, listener, false);

    }

    @Override
    protected void onSuccess(String responseText, ResponseHandler listener) {
        try {

            JSONObject jsonObject = new JSONObject(responseText);

            // The response must hold both "meeting" and "confExt" objects. A missing one throws
            // JSONException and ends in the failure string before the join URL is stored.
            JSONObject meetingObject = jsonObject.getJSONObject("meeting");

            JSONObject confExtObject = jsonObject.getJSONObject("confExt");

            //Set join url to AppshellConfiguration
            AppshellConfiguration.getInstance().setJoinUrl(confExtObject.getString("joinUrl"));

            String meetingGuId = meetingObject.getString("guid");

            final List<Lesson> lessons = AppshellConfiguration.getInstance().getEnrollmentList();
            JSONArray enrollmentListArray = new JSONArray();

            JSONObject userObject = null;

            for (Lesson lesson : lessons) {

                // A fresh object is built for each Lesson, so entries share no state, and an empty
                // lesson list still yields an empty inner array.
                userObject = new JSONObject();

                userObject.put("@type", "com.garrinix.mobile.centra.CentraUserTemplateMobile");
                userObject.put("userGuid", null);
                userObject.put("extUserGuid", lesson.getId());
                userObject.put("email", lesson.getUrl());
                userObject.put("firstName", lesson.getDuration());
                userObject.put("lastName", lesson.getDescription());
                userObject.put("role", lesson.getVersion());
                userObject.put("displayName", lesson.getCode());
                userObject.put("playbackOnly", false);

                enrollmentListArray.put(userObject);
            }

            // The body has the form ["list",[user, user, ...]]: a type tag followed by the array
            // of user objects.
            JSONArray postArray = new JSONArray();
            postArray.put("list");
            postArray.put(enrollmentListArray);

            new EventEnrollmentRequest(meetingGuId, postArray.toString(), listener);

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onResult("API_Failed_Error");
        }
    }

    @Override
    protected void onError(String errorMessage, Exception e, ResponseHandler listener) {
        listener.onResult("API_Failed_Error");
    }

    @Override
    protected void logError(String errorMessage) {

    }
}
