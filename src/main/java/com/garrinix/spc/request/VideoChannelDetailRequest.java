/*
 * Pages through the content of one channel with a GET and passes the raw body to the listener. On
 * error, the listener, if present, gets the fixed string "API_Failed_Error" instead of the error
 * text.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

public class VideoChannelDetailRequest extends MobileRequest {

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("VideoChannelDetailRequest", "errorMessage = " +
                errorMessage);
    }

    // get data from video service

    public VideoChannelDetailRequest(String id, int startIndex, int pageSize, ResponseHandler command) {
        super(getChannelDetailURL(id, startIndex, pageSize), "GET", false, command, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
        listener.onResult(response);
    }

    @Override
    protected void onError(String errorMessage, Exception e, ResponseHandler listener) {
        super.onError(errorMessage, e, listener);
        DebugLog.logLong("VideoChannelDetailRequest", "errorMessage = " + errorMessage);

        if (listener != null)
            listener.onResult("API_Failed_Error");
    }

    /**
     * startIndex arrives here as pageNo and becomes beginindex, with pageSize as limit, so id
     * "T1", 0 and 20 give "...preferences=teamid:T1,beginindex:0,limit:20". The same string is
     * formatted twice, once for the log.
     */
    private static String getChannelDetailURL(String id, int pageNo, int pageSize) {

        DebugLog.logLong("VideoChannelRequest", String.format("/Saba/api/sabasocial/video/getAllVideoAndCentraForChannel?expand=all&preferences=teamid:%s,beginindex:%s,limit:%s", id, pageNo, pageSize));
        return String.format("/Saba/api/sabasocial/video/getAllVideoAndCentraForChannel?expand=all&preferences=teamid:%s,beginindex:%s,limit:%s", id, pageNo, pageSize);
    }
}
