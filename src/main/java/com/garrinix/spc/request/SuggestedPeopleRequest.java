package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

public class SuggestedPeopleRequest extends MobileRequest {
    /**
     * userId is read for each request, so the personId follows the stored user.
     * beginIndex is appended last, so 20 gives ...limit:20,beginindex:20.
     */
    private static String url = "/Saba/api/platform/mobile/suggestedconnections?personId=";

    public SuggestedPeopleRequest(int beginIndex, ResponseHandler responseHandler) {
        super(url + prefs.getString("userId") + "&preferences=limit:20,beginindex:" + beginIndex, "GET", false, responseHandler, false);
    }

    @Override
    protected void logError(String error) {
        DebugLog.logLong("GetSuggestedPeopleReq", "errorMessage = " + error);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        responseHandler.onResult(response);
    }
}
