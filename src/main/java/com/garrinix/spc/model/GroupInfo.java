package com.garrinix.spc.model;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class GroupInfo {
    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
