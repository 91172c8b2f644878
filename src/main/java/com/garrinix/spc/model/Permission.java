/*
 * Records whether one permission is granted, false until setGranted is called; setDescription
 * keeps nothing.
 */
package com.garrinix.spc.model;

public class Permission {
    private boolean granted;

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public void setDescription(String description) {
    }
}
