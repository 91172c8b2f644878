/*
 * Carries one enrollment summary: name, title, label, description, a score with an optional pass
 * result, a note, a sequence number, review sections and link items. hasItem searches the link
 * items for a given value, and toString renders the stored fields as JSON through Gson.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class EnrollmentSummary {
    private List<ReviewSection> sections;
    /**
     * Boxed so that null can stand for "no pass/fail result", separate from true and false;
     * getPassed returns it as is, so unboxing a null result throws NullPointerException.
     */
    private Boolean passed;
    private int score;
    /**
     * Starts as an empty string rather than null, so getNote gives a usable string until setNote
     * stores something else.
     */
    private String note = "";
    private String title;
    private String label;
    private String description;
    private String name;
    private int sequence;
    private List<LinkItem> items;

    public void load(JSONObject json) {
        new LocalizedDate(json);
    }

    public void setSections(List<ReviewSection> sections) {
        this.sections = sections;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ReviewSection> getSections() {
        return this.sections;
    }

    public String getNote() {
        return this.note;
    }

    public String getTitle() {
        return this.title;
    }

    public int getScore() {
        return this.score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Builds a new Gson on every call and serializes the non-null fields, nested sections and
        // items included; note appears unless it has been set to null.
        return new Gson().toJson(this);
    }

    public int getSequence() {
        return this.sequence;
    }

    public String getDescription() {
        return this.description;
    }

    public Boolean getPassed() {
        return this.passed;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setItems(List<LinkItem> items) {
        this.items = items;
    }

    /**
     * Scans the items in order and returns true at the first whose value equals the argument; a
     * null list yields false. An item with a null value throws NullPointerException from equals,
     * while a null argument simply never matches a non-null value.
     */
    public boolean hasItem(String value) {
        List<LinkItem> list = this.items;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (this.items.get(i).getValue().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setPassed(Boolean passed) {
        this.passed = passed;
    }

    public void setActive(boolean value) {
    }

    public void setOffset(int value) {
    }

    public void setCompletedThisYear(int value) {
    }

    public void setDif(boolean value) {
    }

    public void setAuditReason(String value) {
    }

    public void setDetail(String value) {
    }

    public void setHidden(boolean value) {
    }

    public void setSlot(int value) {
    }

    public void setSubtitle(String value) {
    }

    public void setSelected(boolean value) {
    }

    public void setLimit(int value) {
    }

    public void setCaption(String value) {
    }

    public void setRequired(boolean value) {
    }

    public void setWeight(int value) {
    }

    public void setVisibleFlag(boolean value) {
    }

    public void setIndex(int value) {
    }

    public void setIdentifier(String value) {
    }

    public void setEnabledFlag(boolean value) {
    }

    public void setRank(int value) {
    }

    public void setTag(String value) {
    }

    public void setCount(int value) {
    }

    public void setHint(String value) {
    }

    public void setLevel(int value) {
    }

    public void setSource(String value) {
    }

    public void setMaximum(int value) {
    }

    public void setMinimum(int value) {
    }

    public void setUnit(String value) {
    }

    public void setStep(int value) {
    }

    public void setFormat(String value) {
    }

    public void setPosition(int value) {
    }

    public void setOwner(String value) {
    }

    public void setRegion(String value) {
    }

    public void setTimezone(String value) {
    }

    public void setLocale(String value) {
    }

    public void setCurrency(String value) {
    }

    public void setAlias(String value) {
    }
}
