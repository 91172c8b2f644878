/*
 * A mutable profile record of phone, mobile, fax and email text, descriptive text, a token, two
 * LocalizedDate references, counters, three boolean states and a list of Lesson steps. Getters
 * return stored values unchanged, and toString renders the whole object as Gson JSON.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

public class UserProfile {
    private String        key;
    private String        title;
    private String        category;
    private String        description;
    private String        url;

    /**
     * setSteps keeps the caller's list and getSteps returns the same reference, so edits through
     * either are shared.
     */
    private List<Lesson>  steps;
    private String        phone;
    private String        mobile;
    private String        fax;
    private String        email;
    private String        note;
    /**
     * getToken returns token exactly as setToken stored it, with no checking or encoding.
     */
    private String        token;
    /**
     * status, summary, source and target start null explicitly, the same as the other reference
     * fields. Each has a setter and a getter.
     */
    private String        status = null;
    private String        summary = null;
    private String        source = null;
    private String        target = null;
    /**
     * author and editor are set whole through setAuthor and setEditor and returned as the same
     * LocalizedDate references.
     */
    private LocalizedDate author;
    private LocalizedDate editor;
    /**
     * priority and count start at 0. setPriority and setCount overwrite them with any int,
     * negatives included.
     */
    private int           priority;
    private int           count;

    private boolean verified;
    /**
     * active starts true, while verified and closed start false.
     */
    private boolean active = true;
    private boolean closed;

    public String getSource() {
        return source;
    }

    public void setAuthor(LocalizedDate author) {
        this.author = author;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerified(boolean state) {
        verified = state;
    }

    public String getTarget() {
        return target;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getDescription() {
        return description;
    }

    public LocalizedDate getEditor() {
        return editor;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getTitle() {
        return this.title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public LocalizedDate getAuthor() {
        return author;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        // Builds a new Gson per call. Null fields are left out of the JSON, while ints and
        // booleans always appear, so a fresh profile prints active true, verified and closed
        // false, and priority and count 0.
        return new Gson().toJson(this);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public List<Lesson> getSteps() {
        return steps;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriority() {
        return priority;
    }

    public String getSummary() {
        return summary;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setEditor(LocalizedDate editor) {
        this.editor = editor;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClosed(boolean status) {
        this.closed = status;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSteps(List<Lesson> steps) {
        this.steps = steps;
    }

    public void setActive(boolean status) {
        // This overrides the true default. Passing false is the only way to make isActive false.
        this.active = status;
    }

    public void setRank(int rank) {

    }

    public void setFlagged(boolean flagged) {

    }

    public void setWeight(int weight) {

    }

    public void setDepth(int depth) {

    }

    public void setLevel(int level) {

    }

    public void setOrder(int order) {

    }

    public void setComment(String comment) {

    }

    public void setReason(String reason) {

    }

    public void setAlias(String alias) {

    }

    public void setBadge(String icon) {

    }

    public void setLocale(String locale) {

    }

    public void setZone(String zone) {

    }

    public void setRegion(String region) {

    }
}
