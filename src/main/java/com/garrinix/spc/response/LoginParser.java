/*
 * Handles a login response by storing the returned certificate and then telling callback whether
 * the user must change their password. arg1 138 carries a SecurityQuestionSet for the
 * password-change flow, and arg1 139 means plain success. A body that fails to parse as expected
 * sends arg1 163 with what 168 and a failure string resource in arg2.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.SecurityQuestion;
import com.garrinix.spc.model.SecurityQuestionSet;
import com.garrinix.spcvems.R;

import app.format.ResponseHandler;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *   This class used for parse JSON from the given server response
 *
 */
public class LoginParser extends ResponseHandler {

    public LoginParser(Handler.Callback handler) {
        super(handler);
    }

    @Override
    public void onResult(Object obj) {
        AppPreferences pref = AppPreferences.getInstance();
        boolean needToChangePassword = false;
        String response = (String) obj;
        try {
            JSONObject json = new JSONObject(response);
            JSONObject sabaCert = json.getJSONObject("sabaCertificate");
            // The certificate is required, so its absence jumps to the failure branch before
            // anything is stored.
            String certificate = sabaCert.getString("certificate");
            // The certificate is saved before needChangePassword is read, so a later parsing
            // failure still leaves it stored and set as the login token.
            pref.putSecureString("SabaCertificate", certificate);
            // The session's login token, which the purchase-order payment asks for.
            AppshellConfiguration.getInstance().setLoginToken(certificate);
            SecurityQuestionSet securityContent = new SecurityQuestionSet();
            // An absent or null needChangePassword is treated as false and results in arg1 139.
            if (!json.isNull("needChangePassword")) {
                needToChangePassword = json.getBoolean("needChangePassword");
                if (needToChangePassword) {
                    // The count is read only when the question list is present. If the list is
                    // null, arg1 138 still carries a SecurityQuestionSet with no items.
                    if (!json.isNull("securityQuestionMasterList")) {
                        securityContent.setCount(json.getInt("numberOfSecurityQuestionsToBeSet"));

                        JSONArray rootNodeArray = json.getJSONArray("securityQuestionMasterList");
                        // Index 1 of the master list holds the question objects. Each maps
                        // displayName to country, id to state and name to city.
                        JSONArray questionsArray = (JSONArray) rootNodeArray.get(1);

                        ArrayList<SecurityQuestion> dtoList = new ArrayList<>();
                        for (int i = 0; i < questionsArray.length(); i++) {
                            JSONObject questionObj = questionsArray.getJSONObject(i);

                            SecurityQuestion securityQ = new SecurityQuestion();
                            securityQ.setCountry(questionObj.getString("displayName"));
                            securityQ.setState(questionObj.getString("id"));
                            securityQ.setCity(questionObj.getString("name"));

                            dtoList.add(securityQ);

                        }
                        securityContent.setItems(dtoList);
                    }
                }
            }
            Message msg = new Message();
            if (needToChangePassword) {
                msg.arg1 = 138;
                msg.obj = securityContent;
            } else {
                // No obj is attached on plain success.
                msg.arg1 = 139;
            }
            callback.handleMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.arg1 = 163;
            msg.arg2 = R.string.res_loginFailed;
            msg.what = 168;
            // The body is checked case-insensitively for the word maintenance. For a body such as
            // "Down for Maintenance", arg2 becomes res_loginFailedMaintenance.
            if (response.toLowerCase().contains("maintenance")) {
                msg.arg2 = R.string.res_loginFailedMaintenance;
            }
            callback.handleMessage(msg);
        }

    }
}
