/*
 * Stores one objective of a content registration for offline tracking, keyed by objectiveLocalId
 * and tied to its CMIRegistration through a foreign id column. It carries the objective's status
 * as text, its minimum, maximum and raw scores, and timestamps with synchronizedFlag. Nothing
 * checks the scores against each other, so scoreRaw may lie outside scoreMin..scoreMax.
 */
package com.garrinix.model;

import java.math.BigDecimal;
import java.math.BigInteger;
import com.j256.ormlite.field.DatabaseField;
import java.util.Date;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class CMIObjective {
    @DatabaseField(foreign = true)
    private CMIRegistration cmiRegistration;
    @DatabaseField
    private Date createdOn;
    /**
     * A plain column, not the key; nothing here makes it unique.
     */
    @DatabaseField
    private String internalID;
    @DatabaseField
    private Date lastSynchronizedOn;
    /**
     * Text with no check; a LessonStatus value() would be stored as its upper-case name, such as
     * "PASSED".
     */
    @DatabaseField
    private String lessonStatus;
    /**
     * Primary key: a String id is not generated, so set it before creating the row.
     */
    @DatabaseField(id = true)
    private String objectiveLocalId;
    /**
     * ORMLite stores BigInteger values as text, so an SQL sort on this column orders "10" before
     * "9".
     */
    @DatabaseField
    private java.math.BigInteger objectiveNumber;
    @DatabaseField
    private String sabaObjectID;
    /**
     * The scores are nullable BigDecimal columns, which ORMLite stores as strings, so null can
     * mark a bound that was never set.
     */
    @DatabaseField
    private java.math.BigDecimal scoreMax;
    @DatabaseField
    private java.math.BigDecimal scoreMin;
    @DatabaseField
    private java.math.BigDecimal scoreRaw;
    /**
     * Primitive: starts false and never reads as null, unlike the Date columns.
     */
    @DatabaseField
    private boolean synchronizedFlag;
    @DatabaseField
    private Date updatedOn;

    public void setCmiRegistration(CMIRegistration cmiRegistration) {
        this.cmiRegistration = cmiRegistration;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getInternalID() {
        return internalID;
    }

    public void setInternalID(String internalID) {
        this.internalID = internalID;
    }

    public void setLastSynchronizedOn(Date lastSynchronizedOn) {
        this.lastSynchronizedOn = lastSynchronizedOn;
    }

    public String getLessonStatus() {
        return lessonStatus;
    }

    public void setLessonStatus(String lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public String getObjectiveLocalId() {
        return objectiveLocalId;
    }

    public void setObjectiveLocalId(String objectiveLocalId) {
        this.objectiveLocalId = objectiveLocalId;
    }

    public java.math.BigInteger getObjectiveNumber() {
        return objectiveNumber;
    }

    public void setObjectiveNumber(java.math.BigInteger objectiveNumber) {
        this.objectiveNumber = objectiveNumber;
    }

    public String getSabaObjectID() {
        return sabaObjectID;
    }

    public java.math.BigDecimal getScoreMax() {
        return scoreMax;
    }

    public void setScoreMax(java.math.BigDecimal scoreMax) {
        this.scoreMax = scoreMax;
    }

    public java.math.BigDecimal getScoreMin() {
        return scoreMin;
    }

    public void setScoreMin(java.math.BigDecimal scoreMin) {
        this.scoreMin = scoreMin;
    }

    public java.math.BigDecimal getScoreRaw() {
        return scoreRaw;
    }

    public void setScoreRaw(java.math.BigDecimal scoreRaw) {
        this.scoreRaw = scoreRaw;
    }

    public boolean isSynchronized() {
        return synchronizedFlag;
    }

    public void setSynchronized(boolean synchronizedFlag) {
        this.synchronizedFlag = synchronizedFlag;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setSabaObjectID(String sabaObjectID) {
        this.sabaObjectID = sabaObjectID;
    }
}
