/*
 * Describes one selectable option by its value, display label and code, each stored as given;
 * setHint takes a hint but keeps nothing.
 */
package com.garrinix.spc.model;

public class SelectOption {
    private String value;
    private String label;
    private String code;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setHint(String hint) {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
