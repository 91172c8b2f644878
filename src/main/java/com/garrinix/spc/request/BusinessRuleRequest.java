package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches business rule values from the server.
 */
public class BusinessRuleRequest extends MobileRequest {

    /**
     * Static, so it holds the id of the most recently constructed request. onSuccess reads the
     * per-request ruleId instead.
     */
    private static short businessRuleId;

    /**
     * The business rule id of this request.
     */
    private final short ruleId;

    /**
     * Sends a GET request for the given business rule id.
     */
    public BusinessRuleRequest(short id) {
        super(getServerUrl(id), "GET", false, null, false);
        ruleId = id;
    }

    /**
     * Sends a POST request for the given business rule id.
     */
    public BusinessRuleRequest(short id, String reqData) {
        super(getServerUrl(id), "POST", reqData, false, null, false);
        ruleId = id;
    }

    /**
     * Remembers the id and returns its URL, or null for an unknown id.
     */
    private static String getServerUrl(short id) {
        // Set while the super() arguments are evaluated, before the request exists.
        businessRuleId = id;

        if (id == 149) {
            return "/Saba/api/platform/security/businessrules?businessrule=40139:1";
        } else if (id == 150) {
            return "/Saba/api/platform/security/businessrules?businessrule=40131:1";
        } else if (id == 148) {
            return "/Saba/api/learning/course/getcourseregcustomval";
        }
        // Any id other than 148, 149 or 150 yields a null URL.
        return null;

    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {

        DebugLog.logLong("Register_Drop_BR_Request", "jsonResponse = "
                + response);
        JSONObject object;
        try {
            object = new JSONObject(response);

            // Id 149 has no branch, so its response is only logged.
            if (ruleId == 150) {

                // The brvalue boolean is stored as its string form, "true" or "false".
                if (!object.isNull("40131:1")) {
                    boolean brstatus = object.getJSONObject("40131:1")
                                       .getBoolean("brvalue");

                    AppshellConfiguration.getInstance().getFuncBean()
                    .setBusinessRuleValue(String.valueOf(brstatus));
                }

            } else if (ruleId == 148) {

                // the value is read from the second key
                Iterator<String> it = object.keys();
                // Skips the first key. The flag is set only when a second key exists. An empty
                // object sets nothing.
                if (it.hasNext()) {
                    it.next();
                }
                if (it.hasNext()) {
                    String str = it.next();
                    AppshellConfiguration.getInstance().getFuncBean()
                    .setBusinessRuleFlag(object.getBoolean(str));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onError(String errorMessage, Exception ex,
                           ResponseHandler command) {
        super.onError(errorMessage, ex, command);
        DebugLog.logLong("Register_Drop_BR_Request", "errorMessage = "
                + errorMessage);
    }

    @Override
    protected void logError(String errorMessage) {
    }
}
