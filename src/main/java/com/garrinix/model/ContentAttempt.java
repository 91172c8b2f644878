/*
 * Stores one attempt at a content item as an ORMLite row keyed by attemptLocalId, with its number,
 * status, lesson status, raw score and sync timestamps. Its lessons are the CMIRegistration rows
 * whose contentAttempt column holds this id, and they are loaded along with it. It refers to a
 * TrackingData row through a foreign column.
 */
package com.garrinix.model;

import java.math.BigDecimal;
import java.math.BigInteger;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import java.util.Date;
import java.util.List;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class ContentAttempt {
    /**
     * The primary key, set by the caller before the row is created. It is also the value that
     * registrations store in order to join the lessons collection.
     */
    @DatabaseField(id = true)
    private String attemptLocalId;
    @DatabaseField
    private java.math.BigInteger attemptNumber;
    @DatabaseField
    private String attemptStatus;
    @DatabaseField
    private Date createdOn;
    @DatabaseField
    private Date lastSynchronizedOn;
    @DatabaseField
    private String lessonStatus;
    /**
     * Eager: reading an attempt also queries the registration rows that point to it.
     */
    @ForeignCollectionField(eager = true)
    private java.util.Collection<CMIRegistration> lessons;
    @DatabaseField
    private String sabaObjectID;
    @DatabaseField
    private java.math.BigDecimal scoreRaw;
    /**
     * A primitive, so it reads false rather than null until set.
     */
    @DatabaseField
    private boolean synchronizedFlag;
    /**
     * Only the tracking data's id goes in this column. ORMLite does not create that row when this
     * one is created.
     */
    @DatabaseField(foreign = true)
    private TrackingData trackingData;
    @DatabaseField
    private Date updatedOn;

    public String getAttemptLocalId() {
        return attemptLocalId;
    }

    public void setAttemptLocalId(String attemptLocalId) {
        this.attemptLocalId = attemptLocalId;
    }

    public java.math.BigInteger getAttemptNumber() {
        return attemptNumber;
    }

    public void setAttemptNumber(java.math.BigInteger attemptNumber) {
        this.attemptNumber = attemptNumber;
    }

    public String getAttemptStatus() {
        return attemptStatus;
    }

    public void setAttemptStatus(String attemptStatus) {
        this.attemptStatus = attemptStatus;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public Date getLastSynchronizedOn() {
        return lastSynchronizedOn;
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

    /**
     * A null or List collection is returned as it is. Any other collection is copied into a new
     * ArrayList on each call, so adding to or removing from the result does not change this
     * attempt's lessons.
     */
    public List<CMIRegistration> getLessons() {
        return lessons == null || lessons instanceof List ? (List<CMIRegistration>) lessons : new java.util.ArrayList<>(lessons);
    }

    public void setLessons(List<CMIRegistration> lessons) {
        this.lessons = lessons;
    }

    public String getSabaObjectID() {
        return sabaObjectID;
    }

    public void setSabaObjectID(String sabaObjectID) {
        this.sabaObjectID = sabaObjectID;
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

    public void setTrackingData(TrackingData trackingData) {
        this.trackingData = trackingData;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }
}
