/*
 * A mutable bean with two roles. Through its first block it describes a course: title, code,
 * description, author, times, launch and return URLs, and lessons. Through its second block it
 * describes a question: choices, feedback, hint, answer and type. The two roles share storage in
 * two places. setResponse and getResponse use launchUrl, and setType also writes summary, so for
 * one object the last call among setLaunchUrl and setResponse, and among setSummary and setType,
 * decides what both getters of that pair return. Lists are kept by reference, not copied, and
 * nothing is validated; unset fields read as null, 0 or false.
 */
package com.garrinix.spc.model;

import java.util.List;

public class CourseDetails {
    private int answerLimit;
    /**
     * A question's answer options as PageInfo entries. setChoices stores the caller's list itself,
     * so the caller's later changes show through here.
     */
    private List<PageInfo> choices;
    private String feedbackCommon;
    private String feedbackCorrect;
    private String feedbackWrong;
    private String fileName;
    private String hint;
    private String html;
    private String id;
    private int latency;
    private String mediaUrl;
    private String partsResult;
    private String questionId;
    private boolean answered;
    private boolean bookmarked;
    private String result;
    private String text;
    private String time;
    private String topicName;
    private String type;
    private int weight;
    private String code;
    private String courseTitle;
    private String description;
    private boolean mandatory;
    /**
     * Shared slot: setLaunchUrl and setResponse both write it, so on a question object
     * getLaunchUrl returns the answer, and on a course object getResponse returns the launch URL.
     */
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
    /**
     * Also written by setType, which copies the question type here.
     */
    private String summary;

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * A later setType overwrites this. For example, setSummary("Intro") followed by
     * setType("multi") makes getSummary return "multi".
     */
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

    /**
     * Set on its own: setLessons does not change it, so it need not equal the lessons list size.
     */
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

    /**
     * Stores the caller's list itself; passing null makes getLessons return null.
     */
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

    /**
     * The only setter for what getTitle returns.
     */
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

    /**
     * A later setResponse replaces this value, and this call replaces an earlier response.
     */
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
     * Reads courseTitle; there is no separate title field, so this returns whatever setCourseTitle
     * stored last.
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

    /**
     * Same field as getResponse, so after setResponse this returns the answer text, not a URL.
     */
    public String getLaunchUrl() {
        return this.launchUrl;
    }

    public boolean getMandatory() {
        return this.mandatory;
    }

    // Read and written by the parsers and screens under these names.

    public void setAnswerLimit(int answerLimit) {
        this.answerLimit = answerLimit;
    }

    public void setChoices(List<PageInfo> choices) {
        this.choices = choices;
    }

    public void setFeedbackCommon(String feedbackCommon) {
        this.feedbackCommon = feedbackCommon;
    }

    public void setFeedbackCorrect(String feedbackCorrect) {
        this.feedbackCorrect = feedbackCorrect;
    }

    public void setFeedbackWrong(String feedbackWrong) {
        this.feedbackWrong = feedbackWrong;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPartsResult(String partsResult) {
        this.partsResult = partsResult;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /** The answer as the choice lists keep it, in launchUrl. */
    public void setResponse(String response) {
        this.launchUrl = response;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /** The question type, which the choice lists read as the summary. */
    public void setType(String type) {
        this.type = type;
        this.summary = type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAnswerLimit() {
        return answerLimit;
    }

    public List<PageInfo> getChoices() {
        return choices;
    }

    public String getFeedbackCommon() {
        return feedbackCommon;
    }

    public String getFeedbackCorrect() {
        return feedbackCorrect;
    }

    public String getFeedbackWrong() {
        return feedbackWrong;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHint() {
        return hint;
    }

    public String getId() {
        return id;
    }

    public int getLatency() {
        return latency;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getPartsResult() {
        return partsResult;
    }

    /**
     * Reads launchUrl, so on a course object this returns the launch URL.
     */
    public String getResponse() {
        return launchUrl;
    }

    public String getResult() {
        return result;
    }

    public String getText() {
        return text;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * Unlike getSummary, this keeps the type even after a later setSummary.
     */
    public String getType() {
        return type;
    }

    /** Set on the device once the learner has chosen or typed an answer. */
    public boolean isAnswered() {
        return answered;
    }

    /**
     * Stored as given; nothing in the class derives it from the response or result fields.
     */
    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }
}
