/*
 * A mutable review work item holding review text, lists of labels, tags, comments, steps and
 * votes, three LocalizedDate references and a decision UserInfo. The load methods build a
 * LocalizedDate from a JSONObject and replace the approver, editor or owner field with it.
 * isEditable decides from the field name, the date field and the decision's username whether a
 * comment or rating can change. isFlagSet reads the flags map, with a default for the names in
 * CompetencyConstants.ratingOptions, and hasSetting and isSettingEnabled only forward to these
 * two.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;
import com.garrinix.util.CompetencyConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class WorkItem {
    /**
     * From actionLabels to topLevelObjectId these fields are all Strings with getters only here,
     * so the dates and stepCount are held as text.
     */
    private String actionLabels;
    private String actions;
    private String approvers;
    private String dueDate;
    private String endDate;
    private String profileImageUrl;
    private String reviewFormId;
    private String reviewName;
    private String reviewee;
    private String reviewers;
    private String settings;
    private String startDate;
    private String status;
    private String stepCount;
    private String topLevelObjectId;
    private int ratingScore;
    private int                          position;
    private String                       slug;
    private String                       name;
    private String                       description;
    private String                       title;
    private String                       reason;
    /**
     * isEditable compares date against status words, so besides getDate and setDate it decides
     * editability.
     */
    private String                       date;
    private String                       subject;
    private String                       body;

    private List<String>                 labels;
    private List<String>                 tags;
    private List<ReviewNote>             comments;
    private List<ReviewActionLabels>     steps;
    private List<UserInfo>               votes;
    /**
     * flags maps field names to booleans and is read by isFlagSet and hasSetting. setFlags keeps
     * the caller's map itself.
     */
    private HashMap<String, Boolean>     flags;
    private LocalizedDate                approver;
    private LocalizedDate                editor;
    private LocalizedDate                owner;
    private UserInfo                     decision;


    public void loadEditor(JSONObject obj) {
        // Each call replaces editor with a new LocalizedDate, so the last JSONObject loaded wins.
        // loadOwner and loadApprover work the same way on their fields.
        editor = new LocalizedDate(obj);
    }

    public void loadOwner(JSONObject obj) {
        owner = new LocalizedDate(obj);
    }

    public LocalizedDate getOwner() {
        return owner;
    }

    public String getTitle() {
        return title;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<ReviewActionLabels> getSteps() {
        return steps;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getReason() {
        return reason;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<String> getLabels() {
        return this.labels;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBody() {
        return body;
    }

    public String getDescription() {
        return this.description;
    }

    public List<UserInfo> getVotes() {
        return votes;
    }

    public List<String> getTags() {
        return tags;
    }

    public LocalizedDate   getApprover() {
        return approver;
    }

    @Override
    public String toString() {
        // Builds a new Gson each call. Null fields are omitted, and ints such as position and
        // ratingScore always appear.
        return new Gson().toJson(this);
    }

    public void loadApprover(JSONObject obj) {
        this.approver = new LocalizedDate(obj);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserInfo getDecision() {
        return decision;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getPosition() {
        return position;
    }

    public HashMap<String, Boolean> getFlags() {
        return flags;
    }

    public void setDate( String date ) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubject() {
        return subject;
    }

    public List<ReviewNote> getComments() {
        return comments;
    }

    public LocalizedDate getEditor() {
        return this.editor;
    }

    public void setVersion( int version )
    {

    }

    public void setVotes( List<UserInfo> votes ) {
        this.votes = votes;
    }

    public void setComments(List<ReviewNote> comments) {
        this.comments = comments;
    }

    public void setHint( String hint )
    {

    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setNote( String note ) {

    }

    public void setDecision(UserInfo decision)  {
        this.decision = decision;
    }

    public void setSteps(List<ReviewActionLabels> steps) {
        this.steps = steps;
    }

    public void setFlags(HashMap<String, Boolean> flags) {
        this.flags = flags;
    }

    public void setCategory( String category ) {

    }

    public boolean isEditable(String field) {
        boolean editable = false;

        // All four conditions must hold: field is the name of IS_COMMENT_EDITABLE or
        // IS_RATING_EDITABLE; date is not blank; date is exactly ACTIVE, DRAFT or DISAPPROVE; and
        // the decision's username is DELIBERATE. For example, IS_RATING_EDITABLE with date DRAFT
        // and username DELIBERATE gives true, while date " DRAFT" passes the blank check but fails
        // the exact match and gives false. The checks short-circuit, so date and decision are read
        // only when field is one of the two names, and then they must be non-null.
        if ((field.equals(CompetencyConstants.CompetencySetting.IS_COMMENT_EDITABLE.name())
                || field.equals(CompetencyConstants.CompetencySetting.IS_RATING_EDITABLE.name())) && !date.trim().equals("")
                && (date.equals("ACTIVE") || date.equals("DRAFT")
                || date.equals("DISAPPROVE")) && decision.getUsername().equals("DELIBERATE")) {
            editable = true;
        }
        return editable;
    }

    // Fields listed in ratingOptions count as set when no flag was stored for them.
    public boolean isFlagSet(String field) {
        // If ratingOptions holds a name X and flags has no X key, the answer is true. Once flags
        // holds X=false, the stored false wins. flags must be non-null.
        if(!flags.containsKey(field) && Arrays.asList(CompetencyConstants.ratingOptions).contains(field)) {
            return true;
        }
        // Callers must ask for a field that is either stored in flags with a non-null value or
        // listed in ratingOptions. Otherwise get returns null, and unboxing it to boolean throws
        // NullPointerException.
        return flags.get(field);
    }

    public void setLabelText( String text ) {

    }

    // Read and written by the parsers and screens under these names.

    public String getActionLabels() {
        return actionLabels;
    }

    public String getActions() {
        return actions;
    }

    public String getApprovers() {
        return approvers;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    /** The logged-in rater, which the review detail parser stores as decision. */
    public UserInfo getRater() {
        // Returns the same decision reference as getDecision, so setDecision changes both.
        return decision;
    }

    public String getReviewFormId() {
        return reviewFormId;
    }

    public String getReviewName() {
        return reviewName;
    }

    public String getReviewee() {
        return reviewee;
    }

    public String getReviewers() {
        return reviewers;
    }

    public String getSettings() {
        return settings;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getStepCount() {
        return stepCount;
    }

    public String getTopLevelObjectId() {
        return topLevelObjectId;
    }

    // The review screens ask for these under these names.

    public boolean hasSetting(String field) {
        // Forwards unchanged, so it has the same defaults and preconditions as isFlagSet.
        return isFlagSet(field);
    }

    public boolean isSettingEnabled(String field) {
        // Forwards unchanged to isEditable, with the same rules.
        return isEditable(field);
    }

    public void setRatingScore(int ratingScore) {
        this.ratingScore = ratingScore;
    }
}
