package com.garrinix.spc.model;

/**
 * One action of a report row: its action type, read back as the action, and its text, read back
 * as the label.
 */
public class ActivityItem {
    private String actionType;
    private String text;

    public String getAction() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getLabel() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
