/*
 * Fetches an assignment's detail in two chained GET calls and gives one merged JSON string to a
 * ResponseHandler. The constructor requests the enrollment assignment, and onSuccess tells the
 * first reply apart by the RegistrationModule class name in its text. encodeHeaderValue keeps
 * taskId, signedOff and the registration object in fields, then requests the task detail. That
 * second reply has those three fields merged into it before the callback receives it.
 */
package com.garrinix.spc.request;

import android.os.Message;

import com.garrinix.spc.model.JsonUtils;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a request for the details of an assignment.
 * 
 */
public class AssignmentDetailRequest extends MobileRequest {

    /** callback for fetching assignment detail */
    ResponseHandler detailCallback = null;

    /** reg module json node */
    JSONObject registrationModule;

    /** task id of assignment */
    private String taskId = null;

    /** Is assignment signed off */
    private Boolean signedOff = null;

    /** whether the activity timer is triggered after a successful response */
    boolean pauseOnSuccess;

    /**
     * Constructor to AssignmentDetailRequest.
     * 
     * @param assignmentId
     *            assignment id request for
     */
    public AssignmentDetailRequest(final String assignmentId, final ResponseHandler callback, final boolean pause) {
        detailCallback = callback;
        pauseOnSuccess = pause;
        final String path = String.format("/Saba/api/learning/enrollments/assignments/%s?getActions=true", assignmentId);
        // This first call carries no callback; only the task-detail call in encodeHeaderValue
        // passes detailCallback.
        sendJson(path, "GET", null, null, false);
    }

    /**
     * Reads the registration module from the enrollment response and requests the task detail.
     * 
     * @param encodedId
     *            enrollment response json.
     */
    private void encodeHeaderValue(String encodedId) {
        try {
            JSONArray ary = new JSONArray(encodedId);

            // The reply must be an array whose element 1 is itself an array, and that array's
            // element 0 is the object kept; a JSONException here stops the chain, so no
            // task-detail request is sent.
            ary = (JSONArray) ary.get(1);
            JSONObject json = (JSONObject) ary.get(0);

            taskId = JsonUtils.getStringValue("assignmentId", json);
            signedOff = (Boolean) JsonUtils.getJsonValue("signedOff", json);
            // These fields must be set before the second request goes out, because its onSuccess
            // branch reads them back.
            registrationModule = json;

            final String path = String.format("/Saba/api/learning/task/%s?get=detail", taskId);
            sendJson(path, "GET", null, detailCallback, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        String json = jsonResponse;

        // Any reply without this class name is treated as the task detail.
        if (jsonResponse.contains("com.garrinix.learning.services.activities.RegistrationModule")) {
            encodeHeaderValue(jsonResponse);
        } else {
            try {
                JSONObject object = new JSONObject(json);
                object.put("signedOff", signedOff);
                object.put("taskId", taskId);
                object.put("regModule", registrationModule);
                // If the body is not a JSON object, the unmerged text still reaches the callback.
                json = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResult(json);

            if (pauseOnSuccess) {
                AppshellConfiguration.getInstance().getActivity().onTimerTick((long) 100);
            }
        }
    }

    @Override
    protected void logError(final String jsonResponse) {
        String message = "";

        try {
            JSONObject json = null;
            json = new JSONObject(jsonResponse);
            message = JsonUtils.getStringValue("errorMessage", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The handler gets arg1 1 with the server's errorMessage text, or an empty string when the
        // error body is not JSON.
        Message nextMessage = new Message();
        nextMessage.arg1 = 1;
        nextMessage.obj = message;
        detailCallback.callback.handleMessage(nextMessage);
    }
}
