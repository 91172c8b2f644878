/*
 * Holds a label and two string lists, keys and values, each stored and returned by reference.
 * Nothing keeps the two lists the same length or aligned.
 */
package com.garrinix.spc.model;

import java.util.List;

public class ResourceList {
    private String label;
    private List<String> keys;
    private List<String> values;

    public List<String> getValues() {
        return this.values;
    }

    public List<String> getKeys() {
        return this.keys;
    }

    public String getLabel() {
        return this.label;
    }

    public void setComment(String comment) {
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
