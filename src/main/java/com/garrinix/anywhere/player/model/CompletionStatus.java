/*
 * Keeps for each constant the lowercase string that value() returns, unlike LessonStatus and
 * AttemptStatus, whose values are their upper-case names.
 */
package com.garrinix.anywhere.player.model;

/**
 * Completion status vocabulary of cmi.completion_status.
 */
public enum CompletionStatus {
    COMPLETED("completed"),
    INCOMPLETE("incomplete"),
    UNKNOWN("unknown");

    private final String value;

    CompletionStatus(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
