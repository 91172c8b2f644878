/*
 * Keeps one constant per interaction kind, each with the lowercase, hyphenated string that value()
 * returns; the constant names use underscores for hyphens, so LONG_FILL_IN gives "long-fill-in".
 */
package com.garrinix.anywhere.player.model;

/**
 * Interaction type vocabulary.
 */
public enum InteractionType {
    TRUE_FALSE("true-false"),
    CHOICE("choice"),
    FILL_IN("fill-in"),
    LONG_FILL_IN("long-fill-in"),
    MATCHING("matching"),
    PERFORMANCE("performance"),
    SEQUENCING("sequencing"),
    LIKERT("likert"),
    NUMERIC("numeric"),
    OTHER("other");

    private final String value;

    InteractionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
