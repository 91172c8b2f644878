/*
 * Issues a GET for one video's details and hands the raw body to the handler. On failure it runs
 * the base error handling first, then logs the message, hides the current activity's loading state
 * and shows the localized fetch-failure text.
 */
package com.garrinix.spc.response;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.spcvems.R;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class VideoDetailRequest extends MobileRequest {

    public VideoDetailRequest(String str, ResponseHandler responseHandler) {
        super(encodeHeaderValue(str), "GET", false, responseHandler, false);
    }

    private static String encodeHeaderValue(String str) {

        // str is inserted verbatim as the final path segment, with no escaping.
        return String.format("/Saba/api/sabasocial/video/%s", new Object[]{str});

    }

    @Override
    protected void onSuccess(String str, ResponseHandler responseHandler) {
        // The raw response body goes to the handler unparsed.
        responseHandler.onResult(str);
    }

    @Override
    protected void onError(String str, Exception e, ResponseHandler responseHandler) {
        super.onError(str, e, responseHandler);

        DebugLog.logError("VideoRequest: errorMessage = " + str);
        AppshellConfiguration.getInstance().getCurrentActivity().hideLoading();
        AppshellConfiguration.getInstance().getCurrentActivity().showMessage(AppshellConfiguration.getInstance().getCurrentActivity().getString(R.string.res_fetchDetailFailure));

    }

    /**
     * Left empty, since this request logs its failures through DebugLog in onError.
     */
    @Override
    protected void logError(String str) {
    }
}
