/*
 * Records one progress report on an assignment: the activity it concerns, the prescription behind
 * it, a progress reference, the reporter, the status and how far the work has gone. Every field is
 * written through its own setter, and the class defines no getters, so values set here cannot be
 * read back through methods of this class. Nothing is checked or derived, and setting a field
 * again replaces its earlier value.
 */
package com.garrinix.spc.model;

import org.json.JSONObject;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class ProgressEntry {
    private String activityKey;
    private String activityListId;
    private String activitySourceType;
    private String assignmentId;
    private String comment;
    /**
     * The observation date is kept as the JSONObject passed in, not copied or parsed, so later
     * changes the caller makes to that object show in this field.
     */
    private JSONObject observationDate;
    /**
     * Primitive fields start at false and 0, so an entry never given these values holds no
     * overwrite and zero percent.
     */
    private boolean overwritePercentage;
    /**
     * No range check is made, so 150 or -5 is stored as given.
     */
    private int percentageCompleted;
    /**
     * pictureURL and pictureUrl are two separate fields that differ only in case, each with its
     * own setter, so a value set through one is not seen in the other.
     */
    private String pictureURL;
    private String pictureUrl;
    /**
     * The presc fields and the prescription fields below are distinct, so setPrescKey does not
     * fill prescriptionKey, nor the reverse.
     */
    private String prescKey;
    private String prescTagName;
    private String prescType;
    private String prescTypeName;
    private String prescriptionDbType;
    private String prescriptionKey;
    private String prescriptionName;
    private String prescriptionTagName;
    private String progRefActivitySourceType;
    private String progRefComponentName;
    private String progRefId;
    private String progRefKey;
    private String progRefListId;
    private String progRefName;
    private String progRefSourceType;
    private String progRefTagName;
    /**
     * progressId, assignmentId and progRefId are separate identifiers, each set only through its
     * own setter.
     */
    private String progressId;
    /**
     * The reporter fields describe the reporter apart from the status fields, and none of them is
     * derived from another.
     */
    private String reporterComponentName;
    private String reporterDisplayName;
    private String reporterId;
    private String reporterSourceType;
    private String reporterTagName;
    /**
     * sortNumber is held as a String and is not parsed into a number.
     */
    private String sortNumber;
    private String statusDisplayName;
    /**
     * Status is split into id, key, tag name, display name and value, five strings with no link
     * enforced between them.
     */
    private String statusId;
    private String statusKey;
    private String statusTagName;
    private String statusValue;

    public void setActivityKey(String activityKey) {
        this.activityKey = activityKey;
    }

    public void setActivityListId(String activityListId) {
        this.activityListId = activityListId;
    }

    public void setActivitySourceType(String activitySourceType) {
        this.activitySourceType = activitySourceType;
    }

    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setObservationDate(JSONObject observationDate) {
        this.observationDate = observationDate;
    }

    public void setOverwritePercentage(boolean overwritePercentage) {
        this.overwritePercentage = overwritePercentage;
    }

    /**
     * Stores the value unchanged and leaves the separate overwritePercentage flag untouched.
     */
    public void setPercentageCompleted(int percentageCompleted) {
        this.percentageCompleted = percentageCompleted;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    /**
     * Writes only the lower-case pictureUrl field, so pictureURL keeps its own value.
     */
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPrescKey(String prescKey) {
        this.prescKey = prescKey;
    }

    public void setPrescTagName(String prescTagName) {
        this.prescTagName = prescTagName;
    }

    public void setPrescType(String prescType) {
        this.prescType = prescType;
    }

    public void setPrescTypeName(String prescTypeName) {
        this.prescTypeName = prescTypeName;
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

    public void setProgRefActivitySourceType(String progRefActivitySourceType) {
        this.progRefActivitySourceType = progRefActivitySourceType;
    }

    public void setProgRefComponentName(String progRefComponentName) {
        this.progRefComponentName = progRefComponentName;
    }

    public void setProgRefId(String progRefId) {
        this.progRefId = progRefId;
    }

    public void setProgRefKey(String progRefKey) {
        this.progRefKey = progRefKey;
    }

    public void setProgRefListId(String progRefListId) {
        this.progRefListId = progRefListId;
    }

    public void setProgRefName(String progRefName) {
        this.progRefName = progRefName;
    }

    public void setProgRefSourceType(String progRefSourceType) {
        this.progRefSourceType = progRefSourceType;
    }

    public void setProgRefTagName(String progRefTagName) {
        this.progRefTagName = progRefTagName;
    }

    public void setProgressId(String progressId) {
        this.progressId = progressId;
    }

    public void setReporterComponentName(String reporterComponentName) {
        this.reporterComponentName = reporterComponentName;
    }

    public void setReporterDisplayName(String reporterDisplayName) {
        this.reporterDisplayName = reporterDisplayName;
    }

    public void setReporterId(String reporterId) {
        this.reporterId = reporterId;
    }

    public void setReporterSourceType(String reporterSourceType) {
        this.reporterSourceType = reporterSourceType;
    }

    public void setReporterTagName(String reporterTagName) {
        this.reporterTagName = reporterTagName;
    }

    public void setSortNumber(String sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setStatusDisplayName(String statusDisplayName) {
        this.statusDisplayName = statusDisplayName;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setStatusKey(String statusKey) {
        this.statusKey = statusKey;
    }

    public void setStatusTagName(String statusTagName) {
        this.statusTagName = statusTagName;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }
}
