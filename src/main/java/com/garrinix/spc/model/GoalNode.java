/*
 * Mutable holder of string values grouped by prefix into action type, activity, assignment,
 * definition and locale data. Each setter overwrites exactly one field and does nothing else, so
 * setters can be called in any order and the last call for a field wins. No field depends on
 * another, and nothing derives or checks values.
 */
package com.garrinix.spc.model;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class GoalNode {
    /**
     * The four actionType fields are independent, so setting one never clears or updates the
     * others.
     */
    private String actionTypeKey;
    private String actionTypeLogicClass;
    private String actionTypeName;
    private String actionTypeTagName;
    private String activityKey;
    private String activityListId;
    private String activitySourceType;
    private String assignmentDisplayName;
    private String assignmentId;
    private String assignmentSourceType;
    private String assignmentTagName;
    private String definitionComponentName;
    private String definitionDisplayName;
    private String definitionId;
    private String definitionSourceType;
    private String definitionTagName;
    private String localeDisplayName;
    private String localeId;
    private String name;

    /**
     * Stores the argument as given, null or empty string included, with no trimming or validation;
     * the other setters behave the same way.
     */
    public void setActionTypeKey(String actionTypeKey) {
        this.actionTypeKey = actionTypeKey;
    }

    public void setActionTypeLogicClass(String actionTypeLogicClass) {
        this.actionTypeLogicClass = actionTypeLogicClass;
    }

    public void setActionTypeName(String actionTypeName) {
        this.actionTypeName = actionTypeName;
    }

    public void setActionTypeTagName(String actionTypeTagName) {
        this.actionTypeTagName = actionTypeTagName;
    }

    public void setActivityKey(String activityKey) {
        this.activityKey = activityKey;
    }

    public void setActivityListId(String activityListId) {
        this.activityListId = activityListId;
    }

    public void setActivitySourceType(String activitySourceType) {
        this.activitySourceType = activitySourceType;
    }

    public void setAssignmentDisplayName(String assignmentDisplayName) {
        this.assignmentDisplayName = assignmentDisplayName;
    }

    /**
     * Replaces any earlier assignment id outright, and nothing checks it against
     * assignmentDisplayName or assignmentTagName.
     */
    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setAssignmentSourceType(String assignmentSourceType) {
        this.assignmentSourceType = assignmentSourceType;
    }

    public void setAssignmentTagName(String assignmentTagName) {
        this.assignmentTagName = assignmentTagName;
    }

    public void setDefinitionComponentName(String definitionComponentName) {
        this.definitionComponentName = definitionComponentName;
    }

    public void setDefinitionDisplayName(String definitionDisplayName) {
        this.definitionDisplayName = definitionDisplayName;
    }

    public void setDefinitionId(String definitionId) {
        this.definitionId = definitionId;
    }

    public void setDefinitionSourceType(String definitionSourceType) {
        this.definitionSourceType = definitionSourceType;
    }

    public void setDefinitionTagName(String definitionTagName) {
        this.definitionTagName = definitionTagName;
    }

    /**
     * The display name and localeId are set separately, so after only one of these calls the two
     * may describe different locales.
     */
    public void setLocaleDisplayName(String localeDisplayName) {
        this.localeDisplayName = localeDisplayName;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    /**
     * Returns the stored field directly, with no fallback to any display name field when it is
     * null.
     */
    public String getName() {
        return name;
    }
}
