/*
 * Describes a rating scale by id, names, tag, attributes and audit reason, plus its list of rating
 * levels. Only the levels can be read back, through getItems.
 */
package com.garrinix.spc.model;

import java.util.List;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class RatingScale {
    private String attrMap;
    private String auditReason;
    private String componentName;
    private boolean defaultValue;
    private String displayName;
    private String id;
    private String name;
    private List<ItemOptions> ratingLevels;
    private String tagName;

    public void setAttrMap(String attrMap) {
        this.attrMap = attrMap;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * Stores into defaultValue, since default is a Java keyword and cannot name a field.
     */
    public void setDefault(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the very list given to setRatingLevels, not a copy, so edits on either side show in
     * both. It is null before that setter runs.
     */
    public List<ItemOptions> getItems() {
        return ratingLevels;
    }

    public void setRatingLevels(List<ItemOptions> ratingLevels) {
        this.ratingLevels = ratingLevels;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
