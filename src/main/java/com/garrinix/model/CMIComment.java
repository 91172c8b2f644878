/*
 * Stores one comment of a content registration for offline tracking, keyed by commentLocalId and
 * tied to its CMIRegistration through a foreign id column. The dates and synchronizedFlag record
 * when the row was created, updated and last synchronized; commentFrom is plain text, not the
 * CommentFrom enum.
 */
package com.garrinix.model;

import java.math.BigInteger;
import com.j256.ormlite.field.DatabaseField;
import java.util.Date;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class CMIComment {
    /**
     * ORMLite keeps only the registration's id here; a loaded row gets a registration object
     * holding just that id unless it is refreshed.
     */
    @DatabaseField(foreign = true)
    private CMIRegistration cmiRegistration;
    @DatabaseField
    private String comment;
    @DatabaseField
    private String commentFrom;
    /**
     * Primary key: a String id is not generated, so it must be set before the row is created.
     */
    @DatabaseField(id = true)
    private String commentLocalId;
    /**
     * ORMLite stores BigInteger values as strings by default.
     */
    @DatabaseField
    private java.math.BigInteger commentNumber;
    @DatabaseField
    private Date createdOn;
    @DatabaseField
    private Date lastSynchronizedOn;
    @DatabaseField
    private String location;
    @DatabaseField
    private String sabaObjectID;
    /**
     * Primitive, so it starts false and never reads as null, unlike the Date fields.
     */
    @DatabaseField
    private boolean synchronizedFlag;
    @DatabaseField
    private Date updatedOn;

    public void setCmiRegistration(CMIRegistration cmiRegistration) {
        this.cmiRegistration = cmiRegistration;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentFrom() {
        return commentFrom;
    }

    public void setCommentFrom(String commentFrom) {
        this.commentFrom = commentFrom;
    }

    public String getCommentLocalId() {
        return commentLocalId;
    }

    public void setCommentLocalId(String commentLocalId) {
        this.commentLocalId = commentLocalId;
    }

    public java.math.BigInteger getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(java.math.BigInteger commentNumber) {
        this.commentNumber = commentNumber;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSabaObjectID() {
        return sabaObjectID;
    }

    public void setSabaObjectID(String sabaObjectID) {
        this.sabaObjectID = sabaObjectID;
    }

    /**
     * The method names differ from the field; ORMLite reads the field itself by default, so
     * renaming these methods does not change the column.
     */
    public boolean isSynchronized() {
        return synchronizedFlag;
    }

    public void setSynchronized(boolean synchronizedFlag) {
        this.synchronizedFlag = synchronizedFlag;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }
}
