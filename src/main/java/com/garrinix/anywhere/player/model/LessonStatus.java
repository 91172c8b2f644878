package com.garrinix.anywhere.player.model;

/**
 * SCORM 1.2 lesson status. The value is the constant name, which is how statuses are stored;
 * the declaration order ranks them (a later status is a higher one).
 */
public enum LessonStatus {
    NOT_ATTEMPTED("NOT_ATTEMPTED"),
    BROWSED("BROWSED"),
    INCOMPLETE("INCOMPLETE"),
    FAILED("FAILED"),
    COMPLETED("COMPLETED"),
    PASSED("PASSED");

    private final String value;

    LessonStatus(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
