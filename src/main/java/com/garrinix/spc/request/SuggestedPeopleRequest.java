package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.RelativeTimeFormatter;
import com.garrinix.util.DebugLog;

public class SuggestedPeopleRequest extends MobileRequest {
    /**
     * userId is read once, when the class initialises, so this personId is kept even if the stored
     * user changes. beginIndex is appended last, so 20 gives ...limit:20,beginindex:20.
     */
    private static String url = ("/Saba/api/platform/mobile/suggestedconnections?personId=" + prefs.getString("userId") + "&preferences=limit:20,beginindex:");

    public SuggestedPeopleRequest(int beginIndex, RelativeTimeFormatter relativeTimeFormatter) {
        super(url + beginIndex, "GET", false, relativeTimeFormatter, false);
    }

    @Override
    protected void logError(String error) {
        DebugLog.logLong("GetSuggestedPeopleReq", "errorMessage = " + error);
    }

    @Override
    protected void onSuccess(String response, RelativeTimeFormatter relativeTimeFormatter) {
        relativeTimeFormatter.onResult(response);
    }
}
