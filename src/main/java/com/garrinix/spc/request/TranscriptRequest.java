/*
 * Fetches one transcript by id and passes the raw reply to the callback. The current activity's
 * progress display is dismissed on both success and error.
 */
package com.garrinix.spc.request;

import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Represents a request to transcript detail.
 * 
 */
public class TranscriptRequest extends MobileRequest {

    /**
     * Constructor to TranscriptRequest.
     * 
     * @param transcriptId
     *            transcript id request for
     */
    public TranscriptRequest(final String transcriptId, ResponseHandler callback) {
        super(String.format("/Saba/api/learning/transcript/%s", transcriptId), "GET", false, callback, false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        callback.onResult(jsonResponse);
        // The callback runs before the progress display is dismissed.
        AppshellConfiguration.getInstance().getActivity().dismissProgress();
    }

    @Override
    protected void logError(final String errorMessage) {
        // On error the callback is not called; only the progress display is dismissed.
        AppshellConfiguration.getInstance().getActivity().dismissProgress();
    }
}
