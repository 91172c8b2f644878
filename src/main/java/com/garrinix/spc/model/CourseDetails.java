package com.garrinix.spc.model;

import java.util.List;

/**
 * Mutable course holder with no validation. The lessons list is stored and returned by reference,
 * and position and totalCount are not checked against it.
 */
public class CourseDetails {
    private String code;
    private String courseTitle;
    private String description;
    private boolean mandatory;
    private String launchUrl;
    private String returnUrl;
    private String endTime;
    private String imageUrl;
    private List<PageInfo> lessons;
    private int position;
    private int totalCount;
    private String url;
    private String category;
    private boolean completed;
    private String author;
    private String language;
    private String notes;
    private String playerTemplate;
    private String startTime;
    private boolean locked;
    private String summary;

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSubtitle(String subtitle) {
    }

    public String getNotes() {
        return this.notes;
    }

    public String getSummary() {
        return this.summary;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public List<PageInfo> getLessons() {
        return this.lessons;
    }

    public boolean getLocked() {
        return this.locked;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public boolean getCompleted() {
        return this.completed;
    }

    public void setLessons(List<PageInfo> list) {
        this.lessons = list;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlayerTemplate(String playerTemplate) {
        this.playerTemplate = playerTemplate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setLevel(int level) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLaunchUrl(String launchUrl) {
        this.launchUrl = launchUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPlayerTemplate() {
        return this.playerTemplate;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getReturnUrl() {
        return this.returnUrl;
    }

    public int getPosition() {
        return this.position;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getCategory() {
        return this.category;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Pairs with setCourseTitle. There is no separate title field.
     */
    public String getTitle() {
        return this.courseTitle;
    }

    public String getCode() {
        return this.code;
    }

    public String getUrl() {
        return this.url;
    }

    public String getDescription() {
        return this.description;
    }

    public String getLaunchUrl() {
        return this.launchUrl;
    }

    public boolean getMandatory() {
        return this.mandatory;
    }
}
