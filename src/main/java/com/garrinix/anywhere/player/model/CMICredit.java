/*
 * Pairs each credit constant with the lowercase, hyphenated string that value() returns, so
 * NO_CREDIT gives "no-credit".
 */
package com.garrinix.anywhere.player.model;

/**
 * Credit vocabulary of cmi.core.credit.
 */
public enum CMICredit {
    CREDIT("credit"),
    NO_CREDIT("no-credit");

    private final String value;

    CMICredit(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
