package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the answer of ReviewValidationSectionsRequest: the sections that still fail validation,
 * a list at element 1 of the top-level array as in the app's other list answers. Sends them as a
 * List of String with arg1 59; an empty list lets the review be submitted, and a malformed answer
 * sends null, which does not.
 */
public class RequestReviewCallback extends ResponseHandler {

    public RequestReviewCallback(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object obj) {
        List<String> errors = new ArrayList<String>();
        try {
            JSONArray sections = new JSONArray((String) obj).getJSONArray(1);
            for (int i = 0; i < sections.length(); i++) {
                errors.add(sections.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errors = null;
        }
        Message msg = new Message();
        msg.arg1 = 59;
        msg.obj = errors;
        callback.handleMessage(msg);
    }
}
