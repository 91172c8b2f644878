/*
 * Holds one reviewer's submission or rating: reason, name, comments, score, decision, attachments,
 * an approver date and the rater's answers. Several getters expose a field under another name. For
 * example, getComment returns comments, getReviewer returns rater, and getRatingId, getRatingName
 * and getRatingScore return the direct rating values. toString renders the whole object as JSON
 * through Gson.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReviewSubmission {
    private String commentId;
    private boolean commentsVisible;
    private String creationLocale;
    private LocalizedDate dateResponse;
    private String directRatingLevelId;
    private String directRatingLevelName;
    private int directRatingValue;
    /**
     * Final, so getItems hands out this one list every time, and a caller that adds to it changes
     * this object.
     */
    private final List<Object> items = new ArrayList<>();
    private ArrayList<String> questionChoices;
    private org.json.JSONObject questionDate;
    private String questionResponse;
    private UserInfo rater;
    private String result;
    private String sectionId;
    private String sectionLabel;
    private String status;
    private String textResponse;

	private String reason;
	private String name;
	private String comments;
	/**
	 * Filled by setApprover, which wraps a JSON object; a null argument yields null rather than an
	 * empty date.
	 */
	private LocalizedDate approver;
	private ArrayList<String> attachments;
	private int score;
	private String decision;
	/**
	 * kind and rater are separate UserInfo values; setKind does not change getRater or
	 * getReviewer.
	 */
	private UserInfo kind;
	
	public ReviewSubmission() {
		
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * setNote and setFlag keep nothing.
	 */
	public void setNote(String note) {
		
	}

	public void setFlag(boolean flag) {
		
	}

	public String getName() {
		return name;
	}

	public String getReason() {
		return reason;
	}

	public void setName(String name) {
		this.name = name;
	}

	public LocalizedDate getApprover() {
		return approver;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public ArrayList<String> getAttachments() {
		return attachments;
	}

	public void setAttachments(ArrayList<String> attachments) {
		this.attachments = attachments;
	}

	public void setApprover(JSONObject data) {
		// For example, setApprover(null) clears approver, while any JSON object becomes a new
		// LocalizedDate.
		approver = data==null?null:new LocalizedDate(data);
	}

	public void setDecision(String decision) {
		this.decision = decision;
	}

	public String getComments() {
		return comments;
	}

	public UserInfo getKind() {
		return kind;
	}

	public void setComments(String selectedComments) {
		// Fills comments, which both getComments and getComment return.
		this.comments = selectedComments;
	}

	public String getDecision() {
		return decision;
	}
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public void setKind(UserInfo userInfo) {
		this.kind = userInfo;
	}

    // Read and written by the parsers and screens under these names.

    /** The choices this reviewer picked, which the parser stores as questionChoices. */
    public ArrayList<String> getChoiceResponses() {
        return questionChoices;
    }

    public String getComment() {
        return comments;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentsVisible(boolean commentsVisible) {
        this.commentsVisible = commentsVisible;
    }

    public void setCreationLocale(String creationLocale) {
        this.creationLocale = creationLocale;
    }

    public LocalizedDate getDateResponse() {
        // No method here writes dateResponse, so this returns null on a new object.
        return dateResponse;
    }

    public void setDirectRatingLevelId(String directRatingLevelId) {
        this.directRatingLevelId = directRatingLevelId;
    }

    public void setDirectRatingLevelName(String directRatingLevelName) {
        this.directRatingLevelName = directRatingLevelName;
    }

    public void setDirectRatingValue(int directRatingValue) {
        // The score comes back through getRatingScore, and is 0 until this runs.
        this.directRatingValue = directRatingValue;
    }

    /** Nothing the review parser reads fills this list, so it stays empty. */
    public List<Object> getItems() {
        return items;
    }

    public void setQuestionChoices(ArrayList<String> questionChoices) {
        this.questionChoices = questionChoices;
    }

    public void setQuestionDate(org.json.JSONObject questionDate) {
        this.questionDate = questionDate;
    }

    public void setQuestionResponse(String questionResponse) {
        this.questionResponse = questionResponse;
    }

    public UserInfo getRater() {
        // Same field as getReviewer.
        return rater;
    }

    public void setRater(UserInfo rater) {
        this.rater = rater;
    }

    /** The rating level that the parser stores as the direct rating level. */
    public String getRatingId() {
        // The level's id and name come from two separate setters and are not checked against each
        // other.
        return directRatingLevelId;
    }

    public String getRatingName() {
        return directRatingLevelName;
    }

    /** The direct rating value that the parser stores for a rating by a party. */
    public int getRatingScore() {
        return directRatingValue;
    }

    public String getResult() {
        // result, commentId, sectionId, sectionLabel, status and textResponse have no setter here,
        // so their getters return null on a new submission.
        return result;
    }

    /** The rater that the parser stores. */
    public UserInfo getReviewer() {
        return rater;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public String getStatus() {
        return status;
    }

    public String getTextResponse() {
        return textResponse;
    }
}
