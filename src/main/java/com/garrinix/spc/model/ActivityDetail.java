/*
 * Holds one activity attachment's text fields, two parsed dates and a set of change-callback
 * values, and turns itself into JSON through Gson in toString. The setters and the on…Changed
 * methods only store what they receive. The callbacks write to separate changed… fields that no
 * getter returns, so those values show up only in the JSON output.
 */
package com.garrinix.spc.model;

import org.json.JSONObject;

/**
 * An attachment or resource of an activity, as the attachment parsers fill it; no checks, so any
 * field may be null.
 */
public class ActivityDetail {
    /**
     * Each changed… field holds the last value passed to its on…Changed method. Booleans start
     * false, changedCount starts at 0 and the strings start null.
     */
    private boolean changedActive;
    private String changedCode;
    private int changedCount;
    private String changedDescription;
    private boolean changedExpanded;
    private boolean changedReady;
    private boolean changedSelected;
    private String changedSubtitle;
    private String changedTitle;
    private String changedType;
    private String changedUrl;
    private boolean changedVisible;
    private LocalizedDate startDate;
    private LocalizedDate endDate;
    private String code;
    private String description;
    /**
     * Nothing in this class assigns duration, so getDuration returns whatever was put there from
     * outside, or null.
     */
    private String duration;
    private String subtitle;
    private String title;
    private String type;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void onActiveChanged(boolean value) {
        this.changedActive = value;
    }

    public void onCodeChanged(String value) {
        this.changedCode = value;
    }

    public void onCountChanged(int value) {
        this.changedCount = value;
    }

    public void onDescriptionChanged(String value) {
        this.changedDescription = value;
    }

    public void onExpandedChanged(boolean value) {
        this.changedExpanded = value;
    }

    public void onReadyChanged(boolean value) {
        this.changedReady = value;
    }

    public void onSelectedChanged(boolean value) {
        this.changedSelected = value;
    }

    public void onSubtitleChanged(String value) {
        this.changedSubtitle = value;
    }

    public void onTitleChanged(String value) {
        this.changedTitle = value;
    }

    public void onTypeChanged(String value) {
        this.changedType = value;
    }

    public void onUrlChanged(String value) {
        this.changedUrl = value;
    }

    public void onVisibleChanged(boolean value) {
        this.changedVisible = value;
    }

    /** JSON, as the attachment screen reads its list back (ChecklistAttachmentFragment.newInstance). */
    @Override
    public String toString() {
        // A new Gson per call writes every non-transient field, private ones included, so the
        // changed… values and both dates appear in the output. By Gson's default, null fields are
        // left out.
        return new com.google.gson.Gson().toJson(this);
    }

    /**
     * Each call builds a new LocalizedDate from the given object and replaces the previous one.
     * Neither date has a getter here, so both surface only through toString.
     */
    public void parseStartDate(JSONObject date) {
        this.startDate = new LocalizedDate(date);
    }

    public void parseEndDate(JSONObject date) {
        this.endDate = new LocalizedDate(date);
    }
}
