/*
 * Wraps the single string value that EnrollmentSummary.hasItem compares; toString renders it as
 * JSON through Gson, leaving it out when it is null.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

public class LinkItem {
    private String value;

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setVisible(boolean visible) {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
