/*
 * A mutable result record with title, caption, subtitle and remark text, an amount, a count, a
 * paid flag and a list of ScoreData lines. It also holds a group of text fields and a review flag
 * that are read under their own getter names. Values come back exactly as stored, with no
 * conversion between them.
 */
package com.garrinix.spc.model;

import java.util.List;

public class Invoice {
    /**
     * These eight fields have getters only here. score, duration and topicScores are held as text,
     * not numbers, and reviewAllowed starts false.
     */
    private String concludingMessage;
    private String duration;
    private String failMessage;
    private String passMessage;
    private boolean reviewAllowed;
    private String score;
    private String status;
    private String topicScores;
    private String         caption;
    private String         subtitle;

    /**
     * setLines keeps the given list and getLines returns it unchanged, so the caller and this
     * object share one list.
     */
    private List<ScoreData> lines;
    private String         title;
    private String         remark;
    /**
     * amount is a double and count an int, both 0 until set. paid starts false.
     */
    private double         amount;
    private int    count;

    private boolean paid;

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return caption;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public double getAmount() {
        return amount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRemark() {
        return remark;
    }

    public int getCount() {
        return count;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public List<ScoreData> getLines() {
        return lines;
    }

    public void setHeader(String header) {

    }

    public void setFooter(String footer) {

    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setLines(List<ScoreData> lines) {
        this.lines = lines;
    }

    // Read and written by the parsers and screens under these names.

    public String getConcludingMessage() {
        return concludingMessage;
    }

    public String getDuration() {
        return duration;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public String getPassMessage() {
        return passMessage;
    }

    public boolean isReviewAllowed() {
        return reviewAllowed;
    }

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public String getTopicScores() {
        return topicScores;
    }
}
