package com.garrinix.spc.request;

import com.garrinix.common.service.BaseActivity;
import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

public class SocialResourceDetailRequest extends MobileRequest {
    private static String url = "/Saba/api/sabasocial/";

    /**
     * Fetches a social resource by type and ID, with metadata, social data and full description
     * expanded.
     */
    public SocialResourceDetailRequest(String resourceId, String resourceType, ResponseHandler responseHandler) {
        super(url + resourceType + "/" + resourceId + "?expand=metadata,socialdata,fulldescription", "GET", false, responseHandler, false);
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        // The handler is not called on error. Instead, progress is dismissed and a failure
        // dialog is shown on the current activity.
        super.onError(response, exception, responseHandler);
        BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
        activity.dismissProgress();
        activity.showMessageDialog(activity.getString(R.string.res_fetchDetailFailure));
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // Success is delivered only when a handler was given.
        if (responseHandler != null) {
            responseHandler.onResult(response);
        }
    }
}
