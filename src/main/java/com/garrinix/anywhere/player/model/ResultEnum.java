/*
 * Keeps for each result constant the lowercase string that value() returns; WRONG and INCORRECT
 * are distinct constants with distinct strings.
 */
package com.garrinix.anywhere.player.model;

/**
 * Interaction result vocabulary.
 */
public enum ResultEnum {
    CORRECT("correct"),
    INCORRECT("incorrect"),
    WRONG("wrong"),
    UNANTICIPATED("unanticipated"),
    NEUTRAL("neutral");

    private final String value;

    ResultEnum(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
