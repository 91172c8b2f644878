/*
 * Holds one interview or response entry: source, type, comment, id, date, status, interviewers, a
 * candidate person, and scheduling, phone and time-zone values. Besides plain setters, parseJson
 * keeps the raw JSON object so getJsonString can look up any string key later. Several getters
 * read a field under another name, such as getPhoneNumber returning phoneNumber1 and
 * getInterviewType returning interviewTypeKey. Dates come either as LocalizedDate wrappers, built
 * in setDate or getSchedule, or as raw JSON objects.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewResponse {
    private String alternatePhoneNumber;
    private int applicantNo;
    private String candidate;
    private String candidateStageId;
    private String candidateStatusKey;
    private String candidateStatusName;
    private String eventId;
    private org.json.JSONObject interviewDate;
    private org.json.JSONObject interviewEndDate;
    private String interviewType;
    private String interviewTypeKey;
    private String interviewTypeName;
    private String listId;
    private String location;
    private String meetingEventId;
    private String meetingEventName;
    private String meetingStatus;
    private String meetingTopic;
    private Lesson person;
    private String phoneNumber;
    private String phoneNumber1;
    private String phoneNumber2;
    private String schedule;
    private String timeZoneId;
    private String timeZoneName;
    private String timeZonePrefix;
    private String timeZoneTagName;

	private String source;
	private String type;
	private String comment;
	private String id;
	private LocalizedDate date;
	private List<InterviewerInfo> interviewers;
	private String status;
	/**
	 * Set only by parseJson. A failed parse leaves it null, and getJsonString then answers null
	 * for every key.
	 */
	private JSONObject rawJson;
	private Lesson lesson;
	
	public ReviewResponse()
	{
		
	}

	public Lesson getLesson() {
		return this.lesson;
	}

	public List<InterviewerInfo> getInterviewers() {
		return this.interviewers;
	}

	public String getSource() {
		return source;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getComment() {
		return comment;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public LocalizedDate getDate() {
		return date;
	}
	

	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}


	public String getJsonString(String key) {
		// parseJson must run first, or this returns null.
		if(rawJson==null)
			return null;
		try {
			Object jsonVal = JsonUtils.getJsonValue(key, rawJson);
			// A non-null value is cast to String. A value of another type makes the cast throw
			// ClassCastException, which is not a JSONException and so reaches the caller.
			if(jsonVal!=null)
				return (String)jsonVal;
		} catch (JSONException e) {
			// A JSONException from the lookup is printed, and the method falls through to return
			// null.
			e.printStackTrace();
		}
		return null;
	}

	public void setLesson(Lesson lesson) {
		this.lesson = lesson;
	}

	public void setDate(JSONObject data) {
		// Each call wraps data in a new LocalizedDate, which getDate returns.
		this.date = new LocalizedDate(data);
	}

	public void parseDate(JSONObject data) {
		// The LocalizedDate built here goes into a local and is dropped, so getDate does not
		// change.
		LocalizedDate date = new LocalizedDate(data);
	}

	public void setInterviewers(List<InterviewerInfo> interviewers) {
		this.interviewers = interviewers;
	}

	/**
	 * setCount through setNotes keep nothing; for instance, setTitle and setDescription touch no
	 * field that a getter reads.
	 */
	public void setCount(int ignoreA) {

	}

	public void setActions(List<CandidateActions> ignoreA) {

	}

	public void setTitle(String ignoreA) {

	}

	public void setDescription(String ignoreA) {

	}

	public void setCategory(String ignoreA) {

	}

	public void setOwnerId(String ignoreA) {

	}

	public void setOwnerName(String ignoreA) {

	}

	public void setReviewerId(String ignoreA) {

	}

	public void setReviewerName(String ignoreA) {

	}

	public void setFormId(String ignoreA) {

	}

	public void setFormName(String ignoreA) {

	}

	public void setStage(String ignoreA) {

	}

	public void setPriority(String ignoreA) {

	}

	public void setNotes(String ignoreA) {

	}

	public void parseJson(String json) {
		try {
			// Replaces any earlier parsed object. On malformed text the catch sets rawJson to
			// null, so the old data is not kept either.
			this.rawJson = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			this.rawJson = null;
		}
	}

    // Read and written by the parsers and screens under these names.

    public String getAlternatePhoneNumber() {
        // The alternate number is phoneNumber2, not the alternatePhoneNumber field.
        return phoneNumber2;
    }

    public void setApplicantNo(int applicantNo) {
        this.applicantNo = applicantNo;
    }

    /** The interviewed candidate: full name as code, picture URL as slug. */
    public Lesson getCandidate() {
        // Returns person as set by setPerson; getLesson returns the separate lesson field.
        return person;
    }

    /** The picture of the person with this id whom the interview names, or null. */
    public String getImageUrl(String personId) {
        // Matches by id. For example, with a person whose id is 42, getImageUrl("42") returns that
        // person's photo URL, while any other id, a null id or a missing person gives null.
        return person != null && personId != null && personId.equals(person.getId()) ? person.getPhotoUrl() : null;
    }

    public void setCandidateStageId(String candidateStageId) {
        this.candidateStageId = candidateStageId;
    }

    public void setCandidateStatusKey(String candidateStatusKey) {
        this.candidateStatusKey = candidateStatusKey;
    }

    public void setCandidateStatusName(String candidateStatusName) {
        this.candidateStatusName = candidateStatusName;
    }

    public String getEventId() {
        // Returns meetingEventId from setMeetingEventId; the eventId field has no setter here.
        return meetingEventId;
    }

    public void setInterviewDate(org.json.JSONObject interviewDate) {
        this.interviewDate = interviewDate;
    }

    public void setInterviewEndDate(org.json.JSONObject interviewEndDate) {
        this.interviewEndDate = interviewEndDate;
    }

    public String getInterviewType() {
        // Returns the type key; interviewTypeName and the type field are separate.
        return interviewTypeKey;
    }

    public void setInterviewTypeKey(String interviewTypeKey) {
        this.interviewTypeKey = interviewTypeKey;
    }

    public void setInterviewTypeName(String interviewTypeName) {
        this.interviewTypeName = interviewTypeName;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMeetingEventId(String meetingEventId) {
        this.meetingEventId = meetingEventId;
    }

    public void setMeetingEventName(String meetingEventName) {
        this.meetingEventName = meetingEventName;
    }

    public void setMeetingStatus(String meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    public void setMeetingTopic(String meetingTopic) {
        this.meetingTopic = meetingTopic;
    }

    public void setPerson(Lesson person) {
        this.person = person;
    }

    public String getPhoneNumber() {
        // The primary number is phoneNumber1, not the phoneNumber field.
        return phoneNumber1;
    }

    public void setPhoneNumber1(String phoneNumber1) {
        this.phoneNumber1 = phoneNumber1;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    /** The interview's start, or null when none was parsed. */
    public LocalizedDate getSchedule() {
        // Builds a new LocalizedDate from interviewDate on every call, so two calls give two
        // distinct objects.
        return interviewDate == null ? null : new LocalizedDate(interviewDate);
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public void setTimeZonePrefix(String timeZonePrefix) {
        this.timeZonePrefix = timeZonePrefix;
    }

    public void setTimeZoneTagName(String timeZoneTagName) {
        this.timeZoneTagName = timeZoneTagName;
    }
}
