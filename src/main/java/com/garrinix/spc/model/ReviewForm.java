package com.garrinix.spc.model;

import java.util.ArrayList;

/**
 * Only code, title, subtitle, enabled and assignments are kept. The other setters accept a value
 * without storing it.
 */
public class ReviewForm {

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

	public void setDescription(String ignoreA) {

	}

	public void setRequired(boolean ignorea) {

	}

	public void setType(String ignoreA) {

	}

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

	/**
	 * Kept by reference, so getAssignments returns the caller's list.
	 */
	public void setAssignments(ArrayList<Assignment> assignments) {
		this.assignments = assignments;
	}


}
