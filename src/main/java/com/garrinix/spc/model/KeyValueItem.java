/*
 * Holds one key, value and label triple, and renders those three fields as JSON in toString.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

public class KeyValueItem {
    private String key;
    private String value;
    private String label;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Gson omits null fields by default, so an item with no label prints only key and value.
        return new Gson().toJson(this);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sort order, profile, start and end dates, priority and weight are accepted but not kept, so
     * they never appear in the getters or in toString.
     */
    public void setSortOrder(int sortOrder) {
        
    }

    public void setProfile(DurationInfo profile) {
        
    }

    public void setStartDateInfo(LocalizedDate startDateInfo) {
        
    }

    public void setPriority(int priority) {
        
    }

    public void setEndDateInfo(LocalizedDate endDateInfo) {
        
    }

    public void setWeight(int weight) {
        
    }
}
