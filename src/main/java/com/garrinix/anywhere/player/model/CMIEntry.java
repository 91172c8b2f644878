/*
 * Gives each entry constant its data-model string through value(): AB_INITIO gives "ab-initio",
 * and BLANK gives the empty string.
 */
package com.garrinix.anywhere.player.model;

/**
 * Entry vocabulary of cmi.core.entry.
 */
public enum CMIEntry {
    AB_INITIO("ab-initio"),
    RESUME("resume"),
    BLANK("");

    private final String value;

    CMIEntry(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
