/*
 * Records one registration's tracking state as an ORMLite row keyed by cmiregLocalId: its lesson
 * status, location, mode, entry and exit values, score range, suspend data, attempt count and
 * accumulated time. It belongs to a ContentAttempt through the contentAttempt foreign column, and
 * that column is what fills the attempt's lessons collection. It may also point to a CMIPreference
 * row. Its comments, objectives and sessions are child rows loaded eagerly with it; the sessions
 * are the CMISession rows whose cmiRegistration column holds this row's id.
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
public class CMIRegistration {
    @DatabaseField
    private String activityID;
    @DatabaseField
    private boolean cluster;
    /**
     * Only the preference's id is stored in this column. ORMLite does not create the preference
     * row when this one is created, so that row must be stored on its own. After a query, the
     * object here carries just its id until it is refreshed.
     */
    @DatabaseField(foreign = true)
    private CMIPreference cmiPreference;
    /**
     * The primary key of the row, and the value that CMISession rows store in order to join this
     * registration's sessions collection.
     */
    @DatabaseField(id = true)
    private String cmiregLocalId;
    /**
     * Eager: ORMLite queries the child rows whenever this row is read, so every query for a
     * registration also reads its comments, objectives and sessions.
     */
    @ForeignCollectionField(eager = true)
    private Collection<CMIComment> comments;
    @DatabaseField
    private java.math.BigDecimal completionThreshold;
    /**
     * Names the ContentAttempt this registration belongs to. ContentAttempt.lessons is built from
     * the rows whose column here holds that attempt's attemptLocalId.
     */
    @DatabaseField(foreign = true)
    private ContentAttempt contentAttempt;
    @DatabaseField
    private Date createdOn;
    @DatabaseField
    private String credit;
    @DatabaseField
    private String entry;
    @DatabaseField
    private String exit;
    @DatabaseField
    private Date lastSynchronizedOn;
    @DatabaseField
    private String lessonLocation;
    @DatabaseField
    private String lessonMode;
    @DatabaseField
    private String lessonStatus;
    @DatabaseField
    private java.math.BigDecimal masteryScore;
    @ForeignCollectionField(eager = true)
    private java.util.Collection<CMIObjective> objectives;
    @DatabaseField
    private java.math.BigDecimal progressMeasure;
    @DatabaseField
    private String resourceID;
    @DatabaseField
    private String sabaObjectID;
    @DatabaseField
    private BigDecimal scoreMax;
    @DatabaseField
    private BigDecimal scoreMin;
    @DatabaseField
    private BigDecimal scoreRaw;
    /**
     * Filled from the CMISession rows whose cmiRegistration column equals this row's
     * cmiregLocalId.
     */
    @ForeignCollectionField(eager = true)
    private java.util.Collection<CMISession> sessions;
    @DatabaseField
    private String suspendData;
    @DatabaseField
    private boolean synchronizedFlag;
    @DatabaseField
    private String title;
    @DatabaseField
    private java.math.BigInteger totalAttempts;
    /**
     * A primitive long, so a row that never had it set reads 0 rather than null.
     */
    @DatabaseField
    private long totalTime;
    @DatabaseField
    private Date updatedOn;

    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public boolean isCluster() {
        return cluster;
    }

    public void setCluster(boolean cluster) {
        this.cluster = cluster;
    }

    public CMIPreference getCmiPreference() {
        return cmiPreference;
    }

    public void setCmiPreference(CMIPreference cmiPreference) {
        this.cmiPreference = cmiPreference;
    }

    public String getCmiregLocalId() {
        return cmiregLocalId;
    }

    public void setCmiregLocalId(String cmiregLocalId) {
        this.cmiregLocalId = cmiregLocalId;
    }

    /**
     * Unlike the list getters, this returns the held collection as it is, with no copy.
     */
    public Collection<CMIComment> getComments() {
        return comments;
    }

    public void setComments(Collection<CMIComment> comments) {
        this.comments = comments;
    }

    public java.math.BigDecimal getCompletionThreshold() {
        return completionThreshold;
    }

    public void setCompletionThreshold(java.math.BigDecimal completionThreshold) {
        this.completionThreshold = completionThreshold;
    }

    public ContentAttempt getContentAttempt() {
        return contentAttempt;
    }

    public void setContentAttempt(ContentAttempt contentAttempt) {
        this.contentAttempt = contentAttempt;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getExit() {
        return exit;
    }

    public void setExit(String exit) {
        this.exit = exit;
    }

    public Date getLastSynchronizedOn() {
        return lastSynchronizedOn;
    }

    public void setLastSynchronizedOn(Date lastSynchronizedOn) {
        this.lastSynchronizedOn = lastSynchronizedOn;
    }

    public String getLessonLocation() {
        return lessonLocation;
    }

    public void setLessonLocation(String lessonLocation) {
        this.lessonLocation = lessonLocation;
    }

    public String getLessonMode() {
        return lessonMode;
    }

    public void setLessonMode(String lessonMode) {
        this.lessonMode = lessonMode;
    }

    public String getLessonStatus() {
        return lessonStatus;
    }

    public void setLessonStatus(String lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public java.math.BigDecimal getMasteryScore() {
        return masteryScore;
    }

    public void setMasteryScore(java.math.BigDecimal masteryScore) {
        this.masteryScore = masteryScore;
    }

    /**
     * Returns the held collection itself when it is null or already a List, such as one passed to
     * setObjectives. Otherwise it copies the elements into a new ArrayList on each call, so adding
     * to or removing from the result leaves the held collection unchanged.
     */
    public List<CMIObjective> getObjectives() {
        return objectives == null || objectives instanceof List ? (List<CMIObjective>) objectives : new java.util.ArrayList<>(objectives);
    }

    public void setObjectives(List<CMIObjective> objectives) {
        this.objectives = objectives;
    }

    public java.math.BigDecimal getProgressMeasure() {
        return progressMeasure;
    }

    public void setProgressMeasure(java.math.BigDecimal progressMeasure) {
        this.progressMeasure = progressMeasure;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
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

    /**
     * Follows the same rule as getObjectives: a null or List is returned as it is, and any other
     * collection is copied into a new ArrayList. Edits to that copy are not seen by this row.
     */
    public List<CMISession> getSessions() {
        return sessions == null || sessions instanceof List ? (List<CMISession>) sessions : new java.util.ArrayList<>(sessions);
    }

    public void setSessions(List<CMISession> sessions) {
        this.sessions = sessions;
    }

    public String getSuspendData() {
        return suspendData;
    }

    public void setSuspendData(String suspendData) {
        this.suspendData = suspendData;
    }

    public boolean isSynchronized() {
        return synchronizedFlag;
    }

    public void setSynchronized(boolean synchronizedFlag) {
        this.synchronizedFlag = synchronizedFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public java.math.BigInteger getTotalAttempts() {
        return totalAttempts;
    }

    public void setTotalAttempts(java.math.BigInteger totalAttempts) {
        this.totalAttempts = totalAttempts;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }
}
