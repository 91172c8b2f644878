/*
 * Stores audio, speed, text and language values as an ORMLite row keyed by preferenceLocalId,
 * together with the creation, update and sync timestamps and the sync flag that the other tracking
 * rows also carry. A CMIRegistration can point to a row of this type through its cmiPreference
 * foreign column. Each accessor reads or writes one field, with no check or conversion.
 */
package com.garrinix.model;

import java.math.BigDecimal;
import java.math.BigInteger;
import com.j256.ormlite.field.DatabaseField;
import java.util.Date;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class CMIPreference {
    @DatabaseField
    private java.math.BigDecimal audio;
    @DatabaseField
    private Date createdOn;
    @DatabaseField
    private String language;
    @DatabaseField
    private Date lastSynchronizedOn;
    /**
     * The row's primary key. ORMLite reads, updates and deletes by this value, so it must be set
     * before the row is created. A CMIRegistration stores only this string to refer to the row.
     */
    @DatabaseField(id = true)
    private String preferenceLocalId;
    @DatabaseField
    private String sabaObjectID;
    @DatabaseField
    private java.math.BigDecimal speed;
    /**
     * This is a primitive, so unlike the other columns it is never null and reads false until set.
     * ORMLite names the column after the field, synchronizedFlag, not after the isSynchronized
     * accessor.
     */
    @DatabaseField
    private boolean synchronizedFlag;
    @DatabaseField
    private java.math.BigInteger text;
    @DatabaseField
    private Date updatedOn;

    public java.math.BigDecimal getAudio() {
        return audio;
    }

    public void setAudio(java.math.BigDecimal audio) {
        this.audio = audio;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Date getLastSynchronizedOn() {
        return lastSynchronizedOn;
    }

    public void setLastSynchronizedOn(Date lastSynchronizedOn) {
        this.lastSynchronizedOn = lastSynchronizedOn;
    }

    public String getPreferenceLocalId() {
        return preferenceLocalId;
    }

    public void setPreferenceLocalId(String preferenceLocalId) {
        this.preferenceLocalId = preferenceLocalId;
    }

    public String getSabaObjectID() {
        return sabaObjectID;
    }

    public void setSabaObjectID(String sabaObjectID) {
        this.sabaObjectID = sabaObjectID;
    }

    public java.math.BigDecimal getSpeed() {
        return speed;
    }

    public void setSpeed(java.math.BigDecimal speed) {
        this.speed = speed;
    }

    public boolean isSynchronized() {
        return synchronizedFlag;
    }

    public void setSynchronized(boolean synchronizedFlag) {
        this.synchronizedFlag = synchronizedFlag;
    }

    public java.math.BigInteger getText() {
        return text;
    }

    public void setText(java.math.BigInteger text) {
        this.text = text;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }
}
