/*
 * Plain holder for one learning event's catalog data: id, display name, type, amount text, image
 * URL, description, learning status, rating count, average rating and the showWeb2_0Actions flag.
 * Setters store values as given and getters return them as stored; no value is checked or
 * converted. toString builds a readable dump by string concatenation for logging.
 */
package com.garrinix.spc.model;

public class LearningEventDetail {

    private String learningEventId;
    private String learningEventDisplayName;
    private String learningEventType;
    private boolean showWeb2_0Actions;
    /**
     * Kept as text exactly as the caller passes it; no number or currency formatting is applied
     * here.
     */
    private String amount;
    private String courseImageUrl;
    private String description;
    private String learningStatus;
    /**
     * Stays 0 until setRatingCount is called, so a zero count can also mean the count was never
     * set.
     */
    private int ratingCount;
    /**
     * A String rather than a number. Unlike the other text fields, toString prints it without
     * quotes.
     */
    private String averageRating;

    public void setShowWeb2_0Actions(boolean showWeb2_0Actions) {
        this.showWeb2_0Actions = showWeb2_0Actions;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getLearningEventDisplayName() {
        return learningEventDisplayName;
    }

    public String getLearningEventId() {
        return learningEventId;
    }

    public String getLearningEventType() {
        return learningEventType;
    }

    public void setLearningStatus(String learningStatus) {
        this.learningStatus = learningStatus;
    }

    public boolean isShowWeb2_0Actions() {
        return showWeb2_0Actions;
    }

    @Override
    public String toString() {
        // The flag appears under the label showWeb2_0_actions, not its field name, so a search of
        // the logs by field name will not find it.
        return "LearningEventDetail{" +
                "learningEventId='" + learningEventId + '\'' +
                ", learningEventDisplayName='" + learningEventDisplayName + '\'' +
                ", learningEventType='" + learningEventType + '\'' +
                ", showWeb2_0_actions=" + showWeb2_0Actions +
                ", amount='" + amount + '\'' +
                ", courseImageUrl='" + courseImageUrl + '\'' +
                ", description='" + description + '\'' +
                ", learningStatus='" + learningStatus + '\'' +
                ", averageRating=" + averageRating +
                '}';
    }

    public String getAmount() {
        return amount;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }

    public void setCourseImageUrl(String courseImageUrl) {
        this.courseImageUrl = courseImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLearningEventDisplayName(String learningEventDisplayName) {
        this.learningEventDisplayName = learningEventDisplayName;
    }

    public void setLearningEventId(String learningEventId) {
        this.learningEventId = learningEventId;
    }

    public void setLearningEventType(String learningEventType) {
        this.learningEventType = learningEventType;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The count is stored unchanged, including zero or negative values.
     */
    public void setRatingCount(int rating_count) {
        this.ratingCount = rating_count;
    }
}
