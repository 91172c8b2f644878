/*
 * Fetches the secret questions for a user name and adds the app's supported locale when one is
 * set. The raw body goes to the handler on success and on error alike.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.AppshellConfiguration;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SecretQuestionsRequest extends MobileRequest {
    private static String url = "/Saba/api/platform/auth/password/secretquestions/";

    public SecretQuestionsRequest(String userName, ResponseHandler responseHandler) {
        super(encodeHeaderValue(userName), "GET", false, responseHandler, true);
    }

    /**
     * The supported locale string must be non-null; an empty one leaves the locale query off.
     */
    private static String encodeHeaderValue(String userName) {
        String supportedLocaleStr = AppshellConfiguration.getInstance().getSupportedLocaleStr();
        if (supportedLocaleStr.equals("")) {
            return url + encodePathSegment(userName);
        }
        return url + encodePathSegment(userName) + "?locale=" + supportedLocaleStr;
    }

    private static String encodePathSegment(String value) {
        try {
            // URLEncoder writes spaces as "+", so "john doe" becomes john%20doe, while a real "+"
            // is already %2B and is left alone. UTF-8 always exists on Java, so the catch only
            // wraps a case that cannot occur.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void logError(String error) {
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        super.onError(response, exception, responseHandler);
        responseHandler.onResult(response);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        responseHandler.onResult(response);
    }
}
