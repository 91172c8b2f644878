/*
 * Keeps for each constant the lowercase string that value() returns, so PASSED gives "passed", not
 * the upper-case "PASSED" that LessonStatus stores.
 */
package com.garrinix.anywhere.player.model;

/**
 * Success status vocabulary of cmi.success_status.
 */
public enum SuccessStatus {
    PASSED("passed"),
    FAILED("failed"),
    UNKNOWN("unknown");

    private final String value;

    SuccessStatus(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
