/*
 * Adds fifteen string fields to GoalNode. This class declares only setters, each storing its
 * argument unchanged with no validation, so any field not set stays null.
 */
package com.garrinix.spc.model;

/**
 * A sub-goal of a review goal, with the assignment and definition names its parser sets; a kind
 * of GoalNode, so it goes in the goal's steps.
 */
public class StageItem extends GoalNode {
    /**
     * The four assign fields describe the assignment as separate strings; nothing here ties them
     * together, so a parser must set each one.
     */
    private String assignDisplayName;
    private String assignId;
    private String assignSourceType;
    private String assignTagName;
    private String componentName;
    /**
     * The three definitionLocale fields are independent; setting the id does not fill in the name
     * or tag name.
     */
    private String definitionLocaleId;
    private String definitionLocaleName;
    private String definitionLocaleTagName;
    private String key;
    private String listId;
    private String logicClass;
    /**
     * The prescription key, name and tag name are likewise stored separately, with no link between
     * them.
     */
    private String prescriptionKey;
    private String prescriptionName;
    private String prescriptionTagName;
    /**
     * Held as a String, unlike the int sourceType in SourceRef, and kept apart from
     * assignSourceType; both are stored as given.
     */
    private String sourceType;

    public void setAssignDisplayName(String assignDisplayName) {
        this.assignDisplayName = assignDisplayName;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public void setAssignSourceType(String assignSourceType) {
        this.assignSourceType = assignSourceType;
    }

    public void setAssignTagName(String assignTagName) {
        this.assignTagName = assignTagName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setDefinitionLocaleId(String definitionLocaleId) {
        this.definitionLocaleId = definitionLocaleId;
    }

    public void setDefinitionLocaleName(String definitionLocaleName) {
        this.definitionLocaleName = definitionLocaleName;
    }

    public void setDefinitionLocaleTagName(String definitionLocaleTagName) {
        this.definitionLocaleTagName = definitionLocaleTagName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setLogicClass(String logicClass) {
        this.logicClass = logicClass;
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

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
