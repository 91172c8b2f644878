package com.garrinix.spc.model;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class Category {
    private String name;
    private LocalizedDate owner;

    public void onNameChanged(String name) {
        this.name = name;
    }

    public void onOwnerChanged(LocalizedDate owner) {
        this.owner = owner;
    }
}
