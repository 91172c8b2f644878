/*
 * Collects an interviewer's identifiers, display name, list, prescription and source-type values,
 * each written by its own setter. Of all these fields only the image id and the display name can
 * be read back, the latter through getName, so the rest are write-only from outside this class.
 */
package com.garrinix.spc.model;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class InterviewerInfo {
    private String componentName;
    private String displayName;
    private String id;
    private String imageId;
    private String key;
    private String listId;
    private String name;
    private String prescriptionDbType;
    private String prescriptionKey;
    private String prescriptionName;
    private String prescriptionTagName;
    private String primaryKeyId;
    private String primaryKeyPrefix;
    private String sourceType;
    /**
     * A primitive int, so it reads 0 until setSourceTypeCode is called, while every String field
     * starts as null.
     */
    private int sourceTypeCode;
    private String tagName;

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No method of this class writes imageId, so on an instance filled only through these setters
     * this returns null.
     */
    public String getImageId() {
        return imageId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    /**
     * Returns displayName, not the name field, so whatever the last setDisplayName call stored is
     * what callers get as the name.
     */
    public String getName() {
        return displayName;
    }

    public void setPrescriptionDbType(String prescriptionDbType) {
        this.prescriptionDbType = prescriptionDbType;
    }

    public void setPrescriptionKey(String prescriptionKey) {
        this.prescriptionKey = prescriptionKey;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public void setPrescriptionTagName(String prescriptionTagName) {
        this.prescriptionTagName = prescriptionTagName;
    }

    public void setPrimaryKeyId(String primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
    }

    public void setPrimaryKeyPrefix(String primaryKeyPrefix) {
        this.primaryKeyPrefix = primaryKeyPrefix;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceTypeCode(int sourceTypeCode) {
        this.sourceTypeCode = sourceTypeCode;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
