/*
 * Lists all channels for a login id with a GET and passes the raw body to the listener. On error,
 * a non-null listener gets "API_Failed_Error" instead of the error text.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

public class VideoChannelListRequest extends MobileRequest {

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("VideoChannelListRequest", "errorMessage = " +
                errorMessage);
    }

    // get data from video service

    public VideoChannelListRequest(String loginId, ResponseHandler command) {
        super(encodeHeaderValue(loginId), "GET", false, command, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
        listener.onResult(response);
    }

    @Override
    protected void onError(String errorMessage, Exception e, ResponseHandler listener) {
        super.onError(errorMessage, e, listener);
        if (listener != null)
            listener.onResult("API_Failed_Error");
    }

    /**
     * Inserts loginId into the getallchannel path exactly as given, with no encoding, so "u1"
     * gives "/Saba/api/sabasocial/channel/getallchannel/u1".
     */
    private static String encodeHeaderValue(String loginId) {
        return String.format("/Saba/api/sabasocial/channel/getallchannel/%s", loginId);
    }
}
