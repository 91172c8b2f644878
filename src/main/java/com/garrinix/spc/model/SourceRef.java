/*
 * Keeps seven fields, each with a getter and setter; setters store their argument as given, so
 * unset strings read null and sourceType reads 0.
 */
package com.garrinix.spc.model;

/**
 * A source of a checklist, certification or curriculum enrollment, as EnrollmentBean reads it.
 */
public class SourceRef {
    private String componentName;
    private String displayName;
    /**
     * id and key are separate fields; setting one leaves the other unchanged.
     */
    private String id;
    private String key;
    private String listId;
    /**
     * Kept as an int, while StageItem keeps its own sourceType as a String, so copying between the
     * two needs an explicit conversion.
     */
    private int sourceType;
    private String tagName;

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
