/*
 * Parses the user's email, user name, question count and security questions into a
 * SecurityQuestionSet and sends it to callback in a single message.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.SecurityQuestion;
import com.garrinix.spc.model.SecurityQuestionSet;

import app.format.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *    This class used for parse JSON from the given server response
 *
 */
public class PasswordResetParser extends ResponseHandler {

    public PasswordResetParser(Handler.Callback handler) {
        super(handler);
    }

    /**
     * Always sends arg1 118. obj is null when the response has an errorCode. If parsing throws
     * midway, obj is the SecurityQuestionSet holding only the fields set before the failure.
     */
    @Override
    public void onResult(Object resultObj) {
        String resultStr = (String) resultObj;
        SecurityQuestionSet vo = new SecurityQuestionSet();
        try {
            JSONObject jsonObj = new JSONObject(resultStr);
            // isNull is true for an absent errorCode and for an explicit JSON null, so both take
            // the parsing path.
            if (jsonObj.isNull("errorCode")) {
                // emailId goes to code, noOfSecurityQuestion to count and userName to label; all
                // three are required.
                String emailId = jsonObj.getString("emailId");
                vo.setCode(emailId);
                int count = jsonObj.getInt("noOfSecurityQuestion");
                vo.setCount(count);
                String userName = jsonObj.getString("userName");
                vo.setLabel(userName);

                JSONArray questionObj = jsonObj.getJSONArray("securityQuestionDTOList");
                // Index 1 of securityQuestionDTOList holds the questions. Each maps name to city,
                // id to state and displayName to country, the same mapping LoginParser uses.
                JSONArray arrayData = questionObj.getJSONArray(1);
                ArrayList<SecurityQuestion> dtoList = new ArrayList<>();

                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject listObj = arrayData.getJSONObject(i);

                    SecurityQuestion question = new SecurityQuestion();
                    question.setCity(listObj.getString("name"));
                    question.setState(listObj.getString("id"));
                    question.setCountry(listObj.getString("displayName"));
                    dtoList.add(question);
                }
                vo.setItems(dtoList);
            } else {
                vo = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The message is passed straight to handleMessage, so the callback runs on this thread
        // before onResult returns.
        Message msg = new Message();
        msg.obj = vo;
        msg.arg1 = 118;
        callback.handleMessage(msg);
    }

}
