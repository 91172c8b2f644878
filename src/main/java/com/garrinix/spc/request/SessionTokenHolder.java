package com.garrinix.spc.request;

import app.cookies.SabaRequest;

public class SessionTokenHolder extends SabaRequest {
    private static String token;

    /**
     * Returns the stored token, not a URL; it is null until set.
     */
    public static String getServerUrl() {
        return token;
    }
}
