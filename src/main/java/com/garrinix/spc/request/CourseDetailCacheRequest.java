/*
 * Forwards a course-detail response to its callback. While the static cache switch is on, it also
 * assembles a JSON object from two server URLs and the response. A failure builds the same object
 * without the registration part and then sends "API_Failed_Error" to the callback.
 */
package com.garrinix.spc.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailCacheRequest extends MobileRequest {

    /**
     * Static, so setCacheEnabled affects every instance. It starts off, and while it is off
     * neither handler calls buildMasterJson.
     */
    private static boolean cacheEnabled = false;
    private static String learningDetailKey = "LEARNING_DETAIL";
    private static String learningBasicDetailKey = "LEARNING_BASIC_DETAIL";
    private static String registrationDetailKey = "REGISTRATION_DETAIL";

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    @Override
    protected void onSuccess( String response, ResponseHandler callback) {
        if (callback != null) {
            // The callback runs before the cache step, so it receives the response whether or not
            // caching is on.
            callback.onResult(response);
        }

        if( response != null && cacheEnabled ) {
            buildMasterJson(response, true, true );
        }
    }

    @Override
    protected void onError(String response, Exception e, ResponseHandler callback) {
        super.onError(response,e,callback);

        if(cacheEnabled) {
            // The error path passes no response and false for isRegistration, so only the two URL
            // entries are added.
            buildMasterJson(null, true, false);
        }

        if (callback != null) {
            callback.onResult("API_Failed_Error");
        }
    }

    /**
     * Always puts the LEARNING_DETAIL entry. The flag is adds LEARNING_BASIC_DETAIL, and
     * isRegistration adds REGISTRATION_DETAIL holding the response. A JSONException is printed and
     * ends the build.
     */
    public void buildMasterJson(String response, boolean is, boolean isRegistration) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put(learningDetailKey, RequestPathHolder.getServerUrl());
            if (is) {
                DebugLog.logLong("CCDR", "buildMasterJSONObj:: saving 1st 2 responses");
                jobj.put(learningBasicDetailKey, SessionTokenHolder.getServerUrl());
            }
            if (isRegistration) {
                DebugLog.logLong("CCDR", "buildMasterJSONObj:: saving all 3 responses");
                jobj.put(registrationDetailKey, response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void logError(String errorMessage) {
    }

}
