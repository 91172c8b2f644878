package com.garrinix.anywhere.player.model;

/**
 * State of a content attempt. The value is the constant name, as attempts are stored
 * upper-case.
 */
public enum AttemptStatus {
    ACTIVE("ACTIVE"),
    SUSPENDED("SUSPENDED");

    private final String value;

    AttemptStatus(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
