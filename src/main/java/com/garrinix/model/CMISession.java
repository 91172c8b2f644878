/*
 * Stores one session of a registration as an ORMLite row keyed by cmisessionLocalId: its attempt
 * number, lesson status, score range, a long time value, and when it was created and finished. It
 * joins a CMIRegistration's eager sessions collection through the cmiRegistration column, and it
 * carries its own CMIInteraction children in turn. Each accessor reads or writes one field, with
 * no check or conversion.
 */
package com.garrinix.model;

import java.math.BigDecimal;
import java.math.BigInteger;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class CMISession {
    @DatabaseField
    private java.math.BigInteger attemptNumber;
    /**
     * The database holds only the registration's cmiregLocalId here. Setting this before the row
     * is created decides which registration's sessions collection will list this session. The
     * registration row itself is not created along with it.
     */
    @DatabaseField(foreign = true)
    private CMIRegistration cmiRegistration;
    /**
     * The primary key. It must be set before the row is created, since ORMLite does not generate
     * it.
     */
    @DatabaseField(id = true)
    private String cmisessionLocalId;
    @DatabaseField
    private Date createdOn;
    /**
     * May stay null while a session has no finish time; nothing here derives it from the other
     * fields.
     */
    @DatabaseField
    private Date finishedOn;
    /**
     * Eager: reading this row also reads its interaction rows. The getter returns that collection
     * itself, not a copy the way CMIRegistration's list getters may.
     */
    @ForeignCollectionField(eager = true)
    private Collection<CMIInteraction> interactions;
    @DatabaseField
    private Date lastSynchronizedOn;
    @DatabaseField
    private String lessonStatus;
    @DatabaseField
    private String sabaObjectID;
    @DatabaseField
    private BigDecimal scoreMax;
    @DatabaseField
    private BigDecimal scoreMin;
    @DatabaseField
    private BigDecimal scoreRaw;
    /**
     * A primitive, so it is never null and reads false until set.
     */
    @DatabaseField
    private boolean synchronizedFlag;
    /**
     * A long, so a session that never had it set reads 0 rather than null.
     */
    @DatabaseField
    private long time;
    @DatabaseField
    private Date updatedOn;

    public java.math.BigInteger getAttemptNumber() {
        return attemptNumber;
    }

    public void setAttemptNumber(java.math.BigInteger attemptNumber) {
        this.attemptNumber = attemptNumber;
    }

    public void setCmiRegistration(CMIRegistration cmiRegistration) {
        this.cmiRegistration = cmiRegistration;
    }

    public String getCmisessionLocalId() {
        return cmisessionLocalId;
    }

    public void setCmisessionLocalId(String cmisessionLocalId) {
        this.cmisessionLocalId = cmisessionLocalId;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public Date getFinishedOn() {
        return finishedOn;
    }

    public void setFinishedOn(Date finishedOn) {
        this.finishedOn = finishedOn;
    }

    public Collection<CMIInteraction> getInteractions() {
        return interactions;
    }

    public void setInteractions(Collection<CMIInteraction> interactions) {
        this.interactions = interactions;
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

    public String getSabaObjectID() {
        return sabaObjectID;
    }

    public void setSabaObjectID(String sabaObjectID) {
        this.sabaObjectID = sabaObjectID;
    }

    public BigDecimal getScoreMax() {
        return scoreMax;
    }

    public void setScoreMax(BigDecimal scoreMax) {
        this.scoreMax = scoreMax;
    }

    public BigDecimal getScoreMin() {
        return scoreMin;
    }

    public void setScoreMin(BigDecimal scoreMin) {
        this.scoreMin = scoreMin;
    }

    public BigDecimal getScoreRaw() {
        return scoreRaw;
    }

    public void setScoreRaw(BigDecimal scoreRaw) {
        this.scoreRaw = scoreRaw;
    }

    public boolean isSynchronized() {
        return synchronizedFlag;
    }

    public void setSynchronized(boolean synchronizedFlag) {
        this.synchronizedFlag = synchronizedFlag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }
}
