package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds a review task's display and progress values. Unset ints are 0, booleans false and objects
 * null.
 */
public class ReviewTask {

	private int count;
	private String description;
	private int rank;
	private String code;
	private boolean hidden;
	private String summary;
	private boolean expanded;
	/**
	 * Kept by reference, so getSteps returns the caller's list.
	 */
	private List<CourseDetails> steps;
	private boolean required;
	private String label;
	private int total;
	private int duration;
	private String notes;
	private String imageUrl;
	/**
	 * maxScore, attempts, count and total are stored as given. Nothing keeps count within total or
	 * relates attempts to maxScore, so any int, negative included, can come back.
	 */
	private int maxScore;
	private boolean locked;
	private String title;
	private String url;
	/**
	 * completed is set only through setCompleted. It is not derived from count or total.
	 */
	private boolean completed;
	private boolean archived;
	private int attempts;
	
	public ReviewTask() {
		
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void parseStartDate(JSONObject data) {
		LocalizedDate date = new LocalizedDate(data);
	}

	public void parseEndDate(JSONObject data) {
		LocalizedDate date = new LocalizedDate(data);
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setArchived(boolean archived) {
		this.archived = archived;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setMaxScore(int score) {
		maxScore = score;
	}

	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSteps(List<CourseDetails> steps) {
		this.steps = steps;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCompleted(boolean complete) {
		this.completed = complete;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public int getRank() {
		return rank;
	}

	public int getTotal() {
		return total;
	}

	public List<CourseDetails> getSteps() {
		return steps;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public String getSummary() {
		return summary;
	}

	public String getCode() {
		return code;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isArchived() {
		return archived;
	}

	public String getTitle() {
		return title;
	}

	public int getDuration() {
		return duration;
	}

	public int getCount() {
		return count;
	}

	public String getNotes() {
		return notes;
	}

	public int getAttempts() {
		return attempts;
	}

	public int getMaxScore() {
		return maxScore;
	}

	public boolean isRequired() {
		return required;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Serializes every instance field through Gson, steps included.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	/**
	 * From here on the setters accept a value without storing it, so toString and the getters
	 * never reflect them.
	 */
	public void setUserId(String ignoreA) {
		
	}

	public void setGrade(String ignoreA) {

	}

	public void setManagementLevel(String ignoreA) {

	}

	public void setFirstName(String ignoreA) {

	}

	public void setEmail(String ignoreA) {

	}

	public void setPercentile(int ignorea) {

	}

	public void setLastName(String ignoreA) {

	}

	public void setJobTitle(String ignoreA) {

	}

	public void setFormId(String ignoreA) {

	}

	public void setEvaluatorId(String ignoreA) {

	}

	public void setLocation(String ignoreA) {
	}

	public void setManagerId(String ignoreA) {

	}

	public void setDepartment(String ignoreA) {

	}

	public void setSelected(boolean ignorea) {

	}

	public void setEditable(boolean ignorea) {

	}

	public void setVisible(boolean ignorea) {

	}

	public void setOrganization(String ignoreA) {

	}

	public void setWeight(int ignorea) {

	}

	public void setLocale(String ignoreA) {

	}

	public void setOptional(boolean ignorea) {

	}

	public void setActive(boolean ignorea) {

	}

	public void setPublished(boolean ignorea) {

	}

	public void setFavorite(boolean ignorea) {

	}

}
