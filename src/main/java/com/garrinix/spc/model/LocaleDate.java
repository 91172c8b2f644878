package com.garrinix.spc.model;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class LocaleDate {
    private String formatted;

    public String getFormatted() {
        return formatted;
    }
}
