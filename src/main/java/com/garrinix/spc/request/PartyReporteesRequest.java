package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.RelativeTimeFormatter;

public class PartyReporteesRequest extends MobileRequest {

    private static String basePath = "/Saba/api/common/partycontroller/reportees/";

    public PartyReporteesRequest(String loginId, String searchKeyword, RelativeTimeFormatter listener) {
        // Asks for the first page of up to 50 direct and org-manager reportees. searchKeyword is
        // appended exactly as given.
        super(basePath + loginId + "?" + "reporteeType=direct,orgmanager&name=" + searchKeyword + "&page=" + 1 + "&pagesize=" + 50, "GET", false, listener, false);
    }

    @Override
    protected void onSuccess(String responseText, RelativeTimeFormatter listener) {
        listener.onResult(responseText);
    }

    @Override
    protected void logError(String errorMessage) {

    }
}
