package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds one submission: reason, name, comments, approver date, attachments, score, decision and
 * kind. toString emits all of these through Gson.
 */
public class ReviewSubmission {

	private String reason;
	private String name;
	private String comments;
	private LocalizedDate approver;
	private ArrayList<String> attachments;
	private int score;
	private String decision;
	private UserInfo kind;
	
	public ReviewSubmission() {
		
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}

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

	/**
	 * Kept by reference, so getAttachments returns the caller's list.
	 */
	public void setAttachments(ArrayList<String> attachments) {
		this.attachments = attachments;
	}

	/**
	 * A null object clears approver instead of being passed to LocalizedDate.
	 */
	public void setApprover(JSONObject data) {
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
	
}
