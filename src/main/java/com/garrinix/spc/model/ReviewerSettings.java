/*
 * Holds one person's reviewer and team-member settings: names, email, locale, time zone, evaluator
 * id and type, paging and limits, notification and activity flags, and job and location values.
 * Some getters expose a field under a second name. getName returns userName, getTimeZone returns
 * timezone, getPersonId and setPersonId use evaluatorId, and getPhotoUrl and getPictureUrl both
 * return pictureUrl. toString renders the object as JSON through Gson.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

public class ReviewerSettings {
    private String businessCardTitle;
    private String designation;
    /**
     * Boxed, so a count that was never set can stay null; getDirectReportsCount turns null into 0.
     */
    private Integer directTeamCount;
    private String jobTitle;
    private String location;
    private String locationName;
    private String managerId;
    private boolean overdueActivities;
    private boolean pendingActivities;
    private String pictureUrl;
    private boolean upcomingActivities;
	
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
	 * The page size is text and is not parsed into a number here.
	 */
	private String pageSize;
	private boolean active;
	/**
	 * An int set as given, 0 until setMaxReviews runs; nothing here enforces it as a limit.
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
		return new Gson().toJson(this);
	}

	public void setEvaluatorId(String evaluatorId) {
		this.evaluatorId = evaluatorId;
	}

	/**
	 * setExtraText and setTotal keep nothing.
	 */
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

    // Read and written by the parsers and screens under these names.

    public void setBusinessCardTitle(String businessCardTitle) {
        this.businessCardTitle = businessCardTitle;
    }

    public String getDesignation() {
        // No method here writes designation, so this returns null on a new object.
        return designation;
    }

    /** The count of direct reports that TeamListHandler stores with setDirectTeamCount. */
    public int getDirectReportsCount() {
        // For example, a stored 5 gives 5 and null gives 0; unboxing happens only when a value is
        // present.
        return directTeamCount == null ? 0 : directTeamCount;
    }

    public void setDirectTeamCount(Integer directTeamCount) {
        this.directTeamCount = directTeamCount;
    }

    public void setHasOverdueActivities(boolean hasOverdueActivities) {
        // Writes overdueActivities, the same field setOverdueActivities writes, so whichever runs
        // last decides getOverdueActivities and isRequiringAttention.
        this.overdueActivities = hasOverdueActivities;
    }

    public void setHasPendingActivities(boolean hasPendingActivities) {
        // Same field as setPendingActivities; the last call wins for getPendingActivities and
        // mayRequireAttention.
        this.pendingActivities = hasPendingActivities;
    }

    public void setHasUpcomingActivities(boolean hasUpcomingActivities) {
        // Same field as setUpcomingActivities.
        this.upcomingActivities = hasUpcomingActivities;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getLocation() {
        // No method here writes location, so this returns null on a new object; locationName has
        // its own setter.
        return location;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getName() {
        // Returns userName, the same value as getUserName.
        return userName;
    }

    public boolean getOverdueActivities() {
        return overdueActivities;
    }

    public void setOverdueActivities(boolean overdueActivities) {
        this.overdueActivities = overdueActivities;
    }

    public boolean getPendingActivities() {
        return pendingActivities;
    }

    public void setPendingActivities(boolean pendingActivities) {
        this.pendingActivities = pendingActivities;
    }

    public String getPersonId() {
        return evaluatorId;
    }

    public void setPersonId(String personId) {
        // Writes evaluatorId, so it replaces what setEvaluatorId stored and the reverse;
        // getEvaluatorId and getPersonId always agree.
        this.evaluatorId = personId;
    }

    public String getPhotoUrl() {
        return pictureUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /** A member with overdue activities requires the manager's attention. */
    public boolean isRequiringAttention() {
        // Reads the overdue flag only; pending activities do not make this true.
        return overdueActivities;
    }

    /** A member with pending activities may require it. */
    public boolean mayRequireAttention() {
        // Independent of the overdue flag, so both can be true at once.
        return pendingActivities;
    }

    public String getTimeZone() {
        return timezone;
    }

    public boolean getUpcomingActivities() {
        return upcomingActivities;
    }

    public void setUpcomingActivities(boolean upcomingActivities) {
        this.upcomingActivities = upcomingActivities;
    }
}
