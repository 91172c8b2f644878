/*
 * A mutable entry that links Lesson people, ItemDetails objects and ContactInfo status and video
 * data with text keys and boolean states. Most fields are plain stored values. hasSharedContent is
 * derived from the reviewers list and needsRefresh from the primary reference, and toString
 * renders the whole object as JSON through Gson. Lists passed to setReviewers or setItems are kept
 * by reference, so they stay shared with the caller.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

public class Item {
    private String activityId;
    private ItemDetails activityItem;
    private String activityType;
    private Lesson actor;
    private String age;
    private boolean commentAllowed;
    private ItemDetails details;
    private boolean likeCommentEnabled;
    private List<ItemDetails> mentions;
    private List<Lesson> participants;
    /**
     * privateItem is reported through isPrivate. It, shareable, commentAllowed and
     * likeCommentEnabled have getters only here and start false.
     */
    private boolean privateItem;
    private boolean shareable;
    private Lesson targetPerson;
    private String timestamp;
    private ContactInfo videoInfo;
    /**
     * key, label, code and name are plain text fields that are stored and returned without any
     * check or change.
     */
    private String key;
    private String label;
    private String code;
    private String name;
    private ItemDetails       assignee;
    /**
     * reviewers also decides hasSharedContent, so replacing or emptying this list changes that
     * answer.
     */
    private List<ItemDetails> reviewers;
    /**
     * primary also decides needsRefresh, which is true while primary is null. setPrimary with any
     * non-null Lesson turns it false.
     */
    private Lesson            primary;
    private Lesson            secondary;
    private List<Lesson>      items;
    private boolean open;
    private boolean closed;
    private boolean hidden;
    private boolean starred;
    private ContactInfo       status;
    private boolean required;
    private boolean locked;

    /**
     * enabled starts true, unlike the other boolean states, which start false. An Item reports
     * isEnabled true until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public void setAssignee(ItemDetails assignee) {
        this.assignee = assignee;
    }

    public void setHidden(boolean state) {
        this.hidden = state;
    }

    public void setStarred(boolean state) {
        this.starred = state;
    }

    public void setRequired(boolean state) {
        this.required = state;
    }

    public void setClosed(boolean state) {
        this.closed = state;
    }

    public void setLocked(boolean state) {
        this.locked = state;
    }

    public void setOpen(boolean state) {
        this.open = state;
    }

    public String getCode() {
        return code;
    }

    public Lesson getSecondary() {
        return secondary;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isStarred() {
        return starred;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public String toString() {
        // Builds a new Gson for each call and serializes every field. Gson leaves out null fields
        // but always writes primitive booleans, so an entry with only a key prints that key plus
        // the boolean states.
        return new Gson().toJson(this);
    }

    public void setPrimary(Lesson primary) {
        this.primary = primary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<ItemDetails> getReviewers() {
        return reviewers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Lesson> getItems() {
        return items;
    }

    public String getLabel() {
        return label;
    }

    public ContactInfo getStatus() {
        return status;
    }

    public void setReviewers(List<ItemDetails> reviewers) {
        this.reviewers = reviewers;
    }

    public ItemDetails getAssignee() {
        return assignee;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Lesson getPrimary() {
        return this.primary;
    }

    public String getKey() {
        return this.key;
    }

    public void setItems(List<Lesson> items) {
        this.items = items;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSecondary(Lesson secondary) {
        this.secondary = secondary;
    }

    public void setEnabled(boolean state) {
        enabled = state;
    }

    public void setStatus(ContactInfo status) {
        this.status = status;
    }

    // Read and written by the parsers and screens under these names.

    public String getActivityId() {
        return activityId;
    }

    public ItemDetails getActivityItem() {
        return activityItem;
    }

    public String getActivityType() {
        return activityType;
    }

    public Lesson getActor() {
        return actor;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isCommentAllowed() {
        return commentAllowed;
    }

    public ItemDetails getDetails() {
        return details;
    }

    public boolean isLikeCommentEnabled() {
        return likeCommentEnabled;
    }

    public List<ItemDetails> getMentions() {
        return mentions;
    }

    public List<Lesson> getParticipants() {
        return participants;
    }

    /** A share carries what it shares as its objects (reviewers); without them it is fetched again. */
    public boolean hasSharedContent() {
        // Both checks are needed: a null list and an empty list each give false, and one reviewer
        // is enough for true.
        return reviewers != null && !reviewers.isEmpty();
    }

    /** An entry opened by its id alone (no actor, primary, read yet) is fetched whole before it shows. */
    public boolean needsRefresh() {
        // Only primary is tested, so an entry with primary set counts as complete even if actor or
        // the other references are still null.
        return primary == null;
    }

    public boolean isPrivate() {
        return privateItem;
    }

    public boolean isShareable() {
        return shareable;
    }

    public Lesson getTargetPerson() {
        return targetPerson;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public ContactInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(ContactInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
