/*
 * Fetches channel announcements, optionally for one team, and passes the raw body to the handler
 * on success. On error the caller gets only a message with arg1 324.
 */
package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ChannelAnnouncementsRequest extends MobileRequest {
    public ChannelAnnouncementsRequest(String teamId, ResponseHandler responseHandler) {
        super(encodeHeaderValue(teamId), "GET", false, responseHandler, false);
    }

    /**
     * A non-null team id is appended unencoded as the teamId query value; null asks for
     * announcements without that filter.
     */
    private static String encodeHeaderValue(String teamId) {
        if (teamId != null) {
            return "/Saba/api/sabasocial/channel/announcements?teamId=" + teamId;
        }
        return "/Saba/api/sabasocial/channel/announcements";
    }

    @Override
    protected void logError(String error) {
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        // Reports only arg1 324; the response and exception are not passed on. Both the handler
        // and its callback must be non-null.
        Message message = new Message();
        message.arg1 = 324;
        responseHandler.callback.handleMessage(message);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // The handler must be non-null here.
        responseHandler.onResult(response);
    }
}
