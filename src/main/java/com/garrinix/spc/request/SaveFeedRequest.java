package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Represents a request to save the activity feed on server
 * 
 */
public class SaveFeedRequest extends MobileRequest {

    /** path for request. */
    private static String path = "/Saba/api/content/lrsws/save/feed";

    /**
     * Constructor to SaveFeedRequest request.
     * 
     */
    public SaveFeedRequest(final String statement) {
        // No callback is attached, so the statement is posted and nobody is notified.
        super(path, "POST", statement, false, null,false);
    }

    @Override
    protected void onSuccess(String jsonResponse, ResponseHandler callback) {
        // Both overrides only delegate to MobileRequest and add no behaviour.
        super.onSuccess(jsonResponse, callback);
    }

    @Override
    protected void logError(String errorMessage) {
        super.logError(errorMessage);
    }
}
