package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Fetches one e-meeting event; eventId is appended to the path as given, and the raw response goes
 * to the handler.
 */
public class MeetingEventRequest extends MobileRequest {

    public MeetingEventRequest(ResponseHandler responseSender, String eventId) {
        super("/Saba/api/platform/mobile/events/emeeting/" + eventId, "GET", false, responseSender, false);
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        responseHandler.onResult(resultStr);
    }

    @Override
    protected void logError(String errorMessage) {

    }
}
