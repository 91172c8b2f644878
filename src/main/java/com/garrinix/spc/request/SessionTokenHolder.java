/*
 * Exposes a private static token string through the static getServerUrl method.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;

public class SessionTokenHolder extends MobileRequest {
    private static String token;

    public static String getServerUrl() {
        return token;
    }
}
