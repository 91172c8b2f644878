/*
 * Stores one interaction of a content session for offline tracking, keyed by interactionLocalId
 * and tied to its CMISession through a foreign id column. Its correct responses and objectives are
 * child rows that ORMLite loads eagerly, as foreign collections, along with this row; their
 * getters hand them back as Lists. The interaction type and result are plain strings, and nothing
 * here checks them against the InteractionType and ResultEnum vocabularies.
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
public class CMIInteraction {
    @DatabaseField(foreign = true)
    private CMISession cmiSession;
    /**
     * Eager: CorrectResponse rows load with this one, which requires CorrectResponse to have a
     * foreign field pointing back to CMIInteraction.
     */
    @ForeignCollectionField(eager = true)
    private java.util.Collection<CorrectResponse> correctResponses;
    @DatabaseField
    private Date createdOn;
    @DatabaseField
    private Date date;
    @DatabaseField
    private String desc;
    /**
     * Not the key: nothing here makes interactionID unique, so several rows may carry the same
     * one.
     */
    @DatabaseField
    private String interactionID;
    /**
     * Primary key: a String id is not generated, so set it before creating the row.
     */
    @DatabaseField(id = true)
    private String interactionLocalId;
    @DatabaseField
    private java.math.BigInteger interactionNumber;
    @ForeignCollectionField(eager = true)
    private java.util.Collection<InteractionObjective> interactionObjectives;
    @DatabaseField
    private String interactionType;
    @DatabaseField
    private Date lastSynchronizedOn;
    /**
     * Primitive, so a new object starts at 0 rather than null.
     */
    @DatabaseField
    private int latency;
    @DatabaseField
    private String questionText;
    @DatabaseField
    private String resultEnum;
    /**
     * ORMLite stores BigDecimal values as strings by default, which keeps their exact digits;
     * weighting below is stored the same way.
     */
    @DatabaseField
    private java.math.BigDecimal resultValue;
    @DatabaseField
    private String sabaObjectID;
    @DatabaseField
    private String studentResponse;
    @DatabaseField
    private boolean synchronizedFlag;
    /**
     * Text, held apart from the Date field date; nothing here parses or checks it.
     */
    @DatabaseField
    private String time;
    @DatabaseField
    private Date updatedOn;
    @DatabaseField
    private java.math.BigDecimal weighting;

    public void setCmiSession(CMISession cmiSession) {
        this.cmiSession = cmiSession;
    }

    public List<CorrectResponse> getCorrectResponses() {
        // Returns the stored collection itself when it is null or already a List, so changes to
        // that list reach this row; any other collection comes back as a fresh ArrayList copy,
        // whose changes do not.
        return correctResponses == null || correctResponses instanceof List ? (List<CorrectResponse>) correctResponses : new java.util.ArrayList<>(correctResponses);
    }

    /**
     * Keeps the given list itself; saving this row does not write these children, which are stored
     * as their own CorrectResponse rows.
     */
    public void setCorrectResponses(List<CorrectResponse> correctResponses) {
        this.correctResponses = correctResponses;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getInteractionID() {
        return interactionID;
    }

    public void setInteractionID(String interactionID) {
        this.interactionID = interactionID;
    }

    public String getInteractionLocalId() {
        return interactionLocalId;
    }

    public void setInteractionLocalId(String interactionLocalId) {
        this.interactionLocalId = interactionLocalId;
    }

    public java.math.BigInteger getInteractionNumber() {
        return interactionNumber;
    }

    public void setInteractionNumber(java.math.BigInteger interactionNumber) {
        this.interactionNumber = interactionNumber;
    }

    /**
     * Same rule as getCorrectResponses: the stored List itself or null, otherwise a copy.
     */
    public List<InteractionObjective> getInteractionObjectives() {
        return interactionObjectives == null || interactionObjectives instanceof List ? (List<InteractionObjective>) interactionObjectives : new java.util.ArrayList<>(interactionObjectives);
    }

    public void setInteractionObjectives(List<InteractionObjective> interactionObjectives) {
        this.interactionObjectives = interactionObjectives;
    }

    public String getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(String interactionType) {
        this.interactionType = interactionType;
    }

    public Date getLastSynchronizedOn() {
        return lastSynchronizedOn;
    }

    public void setLastSynchronizedOn(Date lastSynchronizedOn) {
        this.lastSynchronizedOn = lastSynchronizedOn;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getResultEnum() {
        return resultEnum;
    }

    public void setResultEnum(String resultEnum) {
        this.resultEnum = resultEnum;
    }

    public java.math.BigDecimal getResultValue() {
        return resultValue;
    }

    public void setResultValue(java.math.BigDecimal resultValue) {
        this.resultValue = resultValue;
    }

    public String getSabaObjectID() {
        return sabaObjectID;
    }

    public void setSabaObjectID(String sabaObjectID) {
        this.sabaObjectID = sabaObjectID;
    }

    public String getStudentResponse() {
        return studentResponse;
    }

    public void setStudentResponse(String studentResponse) {
        this.studentResponse = studentResponse;
    }

    /**
     * ORMLite maps the field synchronizedFlag directly, so these method names do not name the
     * column.
     */
    public boolean isSynchronized() {
        return synchronizedFlag;
    }

    public void setSynchronized(boolean synchronizedFlag) {
        this.synchronizedFlag = synchronizedFlag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public java.math.BigDecimal getWeighting() {
        return weighting;
    }

    public void setWeighting(java.math.BigDecimal weighting) {
        this.weighting = weighting;
    }
}
