package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.AppshellConfiguration;

/**
 * Asks whether VIEW metric events are allowed. No handler is passed, so the only effect is the
 * stored value.
 */
public class IsMetricEventAllowedRequest extends MobileRequest {
    private static String url = "/Saba/api/content/marketplace/videovendor/isMetricEventAllowed?Event=VIEW";

    public IsMetricEventAllowedRequest() {
        super(url, "GET", null, false, null, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // The raw response string is stored without parsing.
        AppshellConfiguration.getInstance().setMetricEventAllowed(response);
    }
}
