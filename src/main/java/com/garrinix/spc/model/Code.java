package com.garrinix.spc.model;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class Code {
    private String actionKey;
    private boolean enabled;
    private boolean primaryAction;
    private String reference;
    private String value;

    public void setActionKey(String actionKey) {
        this.actionKey = actionKey;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPrimaryAction(boolean primaryAction) {
        this.primaryAction = primaryAction;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getValue() {
        return value;
    }
}
