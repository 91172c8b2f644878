/*
 * Asks the server whether social LRS is allowed for a user name. The boolean answer is stored in
 * the shared AppshellConfiguration rather than returned to a callback.
 */
package com.garrinix.spc.request;

import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Represents a request to check social lrs.
 * 
 */
public class CheckSocialLrsRequest extends MobileRequest {
    /** path for request. */
    private static String pathPrefix = "/Saba/api/sabasocial/socialLrs/checkSocialLRS/";

    /**
     * Constructor to Check Social Lrs request.
     * 
     */
    public CheckSocialLrsRequest(final String userName) {
        super(pathPrefix + userName, "GET", true, null, false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        // Boolean.valueOf is true only for the text "true" in any case; for example "TRUE" gives
        // true, while "yes" or a JSON object give false, and a null reply also gives false.
        boolean isAllowed = jsonResponse != null ? Boolean.valueOf(jsonResponse) : false;
        AppshellConfiguration config = AppshellConfiguration.getInstance();
        config.setSocialLrsChecked(isAllowed);
    }

    @Override
    protected void logError(final String errorMessage) {
        super.logError(errorMessage);
    }
}
