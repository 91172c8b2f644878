package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.spc.model.SecurityQuestion;
import com.garrinix.spc.model.SecurityQuestionSet;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new password together with the secret questions the user chose, after a sign-in that
 * answered needChangePassword. The signed-in user's certificate authorises it. Success reports
 * arg1 170 to the callback; an error reports arg1 1 with the error body.
 */
public class ResetPasswordRequest extends MobileRequest {
    private static final String TAG = "ResetPasswordRequest";
    private static final String path = "/Saba/api/platform/auth/password/secretquestions?locale=";

    private Handler.Callback callback;

    /**
     * Row i pairs the question chosen in row i (by its display name) with the answer stored
     * under the tag of row i, the id of the i-th offered question.
     */
    public ResetPasswordRequest(Handler.Callback callback, SecurityQuestionSet securityQuestions, String newPassword,
                                ArrayList<String> selectedQuestions, HashMap<String, String> answers) {
        this.callback = callback;
        final String body = buildBody(securityQuestions, newPassword, selectedQuestions, answers);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                executeRequest(path + AppshellConfiguration.getInstance().getSupportedLocaleStr(), "PUT", body,
                        null, null, null, "application/json", true, null, null, false, false, null);
            }
        });
    }

    private static String buildBody(SecurityQuestionSet securityQuestions, String newPassword,
                                    ArrayList<String> selectedQuestions, HashMap<String, String> answers) {
        JSONObject body = new JSONObject();
        try {
            body.put("password", newPassword);
            JSONArray list = new JSONArray();
            ArrayList<SecurityQuestion> offered = securityQuestions.getItems();
            for (int row = 0; row < selectedQuestions.size(); row++) {
                for (SecurityQuestion question : offered) {
                    if (question.getCountry().equals(selectedQuestions.get(row))) {
                        JSONObject item = new JSONObject();
                        item.put("id", question.getState());
                        item.put("name", question.getCity());
                        item.put("displayName", question.getCountry());
                        item.put("answer", answers.get(offered.get(row).getState()));
                        list.put(item);
                        break;
                    }
                }
            }
            body.put("securityQuestionDTOList", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
        Message message = new Message();
        message.arg1 = 170;
        message.obj = response;
        callback.handleMessage(message);
    }

    @Override
    protected void onError(String error, Exception e, ResponseHandler listener) {
        DebugLog.logLong(TAG, "errorMessage = " + error);
        Message message = new Message();
        message.arg1 = 1;
        message.obj = error;
        callback.handleMessage(message);
    }
}
