/*
 * Searches a user's reportees by name with a GET and passes the raw body to the listener; errors
 * are ignored.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PartyReporteesRequest extends MobileRequest {

    private static String basePath = "/Saba/api/common/partycontroller/reportees/";

    public PartyReporteesRequest(String loginId, String searchKeyword, ResponseHandler listener) {
        // Asks for the first page of up to 50 direct and org-manager reportees. searchKeyword is
        // URL-encoded before it is appended.
        super(basePath + loginId + "?" + "reporteeType=direct,orgmanager&name=" + encode(searchKeyword) + "&page=" + 1 + "&pagesize=" + 50, "GET", false, listener, false);
    }

    /**
     * String.valueOf turns a null keyword into the text "null" before encoding, and a value such
     * as "a b&c" becomes "a+b%26c". Every Java platform must support UTF-8, so the catch only
     * converts a checked exception.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onSuccess(String responseText, ResponseHandler listener) {
        listener.onResult(responseText);
    }

    @Override
    protected void logError(String errorMessage) {

    }
}
