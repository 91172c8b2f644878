/*
 * Gives each exit constant its lowercase, hyphenated string through value(), so TIME_OUT gives
 * "time-out"; BLANK gives an empty string.
 */
package com.garrinix.anywhere.player.model;

/**
 * Exit vocabulary of cmi.core.exit.
 */
public enum CMIExit {
    TIME_OUT("time-out"),
    SUSPEND("suspend"),
    LOGOUT("logout"),
    BLANK("");

    private final String value;

    CMIExit(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
