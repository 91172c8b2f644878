/*
 * Carries one review form question or item: its code, title, subtitle and enabled state, a
 * question's text, type and rating levels, and two lists of Assignment values named choices and
 * assignments. Parsers set values one by one. Each storing setter keeps the value as given, while
 * a group of setters keeps nothing. Screens read title, subtitle, code, enabled, question text,
 * status, type, choices and assignments.
 */
package com.garrinix.spc.model;

import java.util.ArrayList;

public class ReviewForm {
    private boolean allowMultipleResponses;
    /**
     * Choices and assignments are separate lists of the same type; setChoices and setAssignments
     * each store the caller's list, not a copy.
     */
    private ArrayList<Assignment> choices;
    private String datePolicyType;
    private String displayOrientation;
    private boolean multiSelect;
    private String name;
    private String ownerId;
    private String questionContext;
    private String questionId;
    private String questionText;
    private String questionType;
    private String questionTypeDisplay;
    /**
     * Rating levels arrive as one string and are not split or counted here.
     */
    private String ratingLevels;
    private boolean selected;
    private String sequence;
    private String status;
    private String type;

	private String code;
	private String title;
	private String subtitle;
	private boolean enabled;
	private ArrayList<Assignment> assignments;
	
	public ReviewForm() {
		
	}

	public void setSubtitle(String title2) {
		this.subtitle = title2;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public String getCode() {
		return code;
	}

	/**
	 * setDescription through setTemplateId store nothing, so they leave every field and every
	 * getter result unchanged.
	 */
	public void setDescription(String ignoreA) {

	}

	public void setRequired(boolean ignorea) {

	}

	/**
	 * setType keeps nothing as well, so getType returns null for a form built here.
	 */
	public void setType(String ignoreA) {

	}

	/**
	 * Unlike the status field that getStatus returns, this keeps nothing, and no method here
	 * writes status.
	 */
	public void setStatus(String ignoreA) {

	}

	public void setCategory(String ignoreA) {

	}

	public void setVersion(String ignoreA) {

	}

	public void setLanguage(String ignoreA) {

	}

	public void setCreatedBy(String ignoreA) {

	}

	public void setUpdatedBy(String ignoreA) {

	}

	public void setTemplateId(String ignoreA) {

	}

	public ArrayList<Assignment> getAssignments() {
		return assignments;
	}

	public void setAssignments(ArrayList<Assignment> assignments) {
		this.assignments = assignments;
	}

    // Read and written by the parsers and screens under these names.

    public void setAllowMultipleResponses(boolean allowMultipleResponses) {
        this.allowMultipleResponses = allowMultipleResponses;
    }

    public ArrayList<Assignment> getChoices() {
        return choices;
    }

    public void setChoices(ArrayList<Assignment> choices) {
        this.choices = choices;
    }

    public void setDatePolicyType(String datePolicyType) {
        this.datePolicyType = datePolicyType;
    }

    public void setDisplayOrientation(String displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    public boolean isMultiSelect() {
        // No method here writes multiSelect, so this returns false for a new form.
        // allowMultipleResponses is set separately and does not change it.
        return multiSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setQuestionContext(String questionContext) {
        this.questionContext = questionContext;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setQuestionTypeDisplay(String questionTypeDisplay) {
        this.questionTypeDisplay = questionTypeDisplay;
    }

    public void setRatingLevels(String ratingLevels) {
        this.ratingLevels = ratingLevels;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
