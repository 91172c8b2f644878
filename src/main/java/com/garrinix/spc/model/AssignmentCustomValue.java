package com.garrinix.spc.model;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class AssignmentCustomValue {
    private String dataType;
    private String datatype;
    private String displayName;
    private String name;
    private String tagName;

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
