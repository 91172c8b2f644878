/*
 * Posts a feedback body for one activity-stream entry and ignores the reply; only failures leave a
 * trace, logged under the "PostLikeReq" tag.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

public class ActivityFeedbackRequest extends MobileRequest {
    private static String basePath = "/Saba/api/activitystream/entry/";


    public ActivityFeedbackRequest(String path, String body,
                                   ResponseHandler responseSender) {
        // The entry path sits between basePath and "/feedback" as given, so path "abc" yields
        // "/Saba/api/activitystream/entry/abc/feedback".
        super(basePath + path + "/feedback", "POST", body, false, responseSender, false);
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {

    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("PostLikeReq", "errorMessage = " + errorMessage);
    }

}
