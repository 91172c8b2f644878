package com.garrinix.spc.model;

import com.google.gson.Gson;

/**
 * Holds reviewer profile settings. Every field has a matching getter and setter. setExtraText and
 * setTotal store nothing.
 */
public class ReviewerSettings {
	
	private String lastName;
	private String timezone;
	private String userName;
	private String email;
	private boolean anonymous;
	private String evaluatorId;
	private String locale;
	private String firstName;
	private String evaluatorType;
	private boolean notifyByEmail;
	/**
	 * Stored as the given String, with no parsing or range check.
	 */
	private String pageSize;
	private boolean active;
	/**
	 * Defaults to 0 until set. No lower or upper bound is enforced.
	 */
	private int maxReviews;
	
	public ReviewerSettings()
	{
		
	}

	public String getEvaluatorId() {
		return evaluatorId;
	}

	public int getMaxReviews() {
		return maxReviews;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getEmail() {
		return email;
	}

	public String getEvaluatorType() {
		return evaluatorType;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public String toString() {
		// Emits every field through Gson, including names and email.
		return new Gson().toJson(this);
	}

	public void setEvaluatorId(String evaluatorId) {
		this.evaluatorId = evaluatorId;
	}

	public void setExtraText(String ignoreA) {
		
	}

	public void setTotal(String ignoreA) {

	}

	public String getLocale() {
		return locale;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isNotifyByEmail() {
		return notifyByEmail;
	}

	public void setNotifyByEmail(boolean notifyByEmail) {
		this.notifyByEmail = notifyByEmail;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEvaluatorType(String evaluatorType) {
		this.evaluatorType = evaluatorType;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isActive() {
		return active;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setMaxReviews(int maxReviews) {
		this.maxReviews = maxReviews;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}
}
