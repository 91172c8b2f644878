package com.garrinix.spc.model;

/**
 * An action of an enrollment or checklist: its key, whether it is enabled or the primary one,
 * and its reference; EnrollmentBean reads and writes these as Kotlin properties.
 */
public class Code {
    private String actionKey;
    private boolean enabled;
    private boolean primaryAction;
    private String reference;

    public String getActionKey() {
        return actionKey;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getPrimaryAction() {
        return primaryAction;
    }

    public String getReference() {
        return reference;
    }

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

    /** The action's value, which the screens compare with the action keys: its key. */
    public String getValue() {
        return actionKey;
    }
}
