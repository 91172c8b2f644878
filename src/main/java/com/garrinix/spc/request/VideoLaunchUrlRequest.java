/*
 * Posts a request body to the video vendor launch-URL endpoint. On success it logs the reply and
 * dismisses the current activity's progress display on the UI thread. Errors are only passed to
 * the base class and logged, and the ResponseHandler is never called by this class.
 */
package com.garrinix.spc.request;

import com.garrinix.spc.SPCActivity;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class VideoLaunchUrlRequest extends MobileRequest {

    private static String pathTemplate = "/Saba/api/content/marketplace/videovendor/getLaunchURL?videovendor=%s";
    /**
     * Captured once, when the class initializes. hideProgress looks up the current activity
     * instead.
     */
    private static SPCActivity activity = AppshellConfiguration.getInstance().getActivity();

    public VideoLaunchUrlRequest(String vendor, String requestBody, ResponseHandler callback) {
        // encodeHeaderValue fills the vendor into the query string of the path template.
        super(encodeHeaderValue(vendor), "POST", requestBody, false, callback, false);
    }

    private static String encodeHeaderValue(String vendor) {
        return String.format(pathTemplate, vendor);
    }

    private void hideProgress(String jsonResponse) {
        final SPCActivity current = AppshellConfiguration.getInstance().getActivity();
        // Dismissing progress is posted with runOnUiThread, so it runs on the UI thread whichever
        // thread calls hideProgress.
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                current.dismissProgress();
            }
        });
    }

    @Override
    protected void onSuccess(String jsonResponse, ResponseHandler callback) {
        DebugLog.logLong("GetLaunchURL_Ustudio", "jsonResponse = " + jsonResponse);
        hideProgress(jsonResponse);
    }

    @Override
    protected void onError(String errorMessage, Exception e, ResponseHandler callback) {
        super.onError(errorMessage, e, callback);
        DebugLog.logLong("GetLaunchURL_Ustudio", "errorMessage = " + errorMessage);
    }

    @Override
    protected void logError(String errorMessage) {}
}
