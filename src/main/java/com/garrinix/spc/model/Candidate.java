/*
 * Holds one candidate record with a name and code, two Lesson values, a list of CandidateActions
 * entries and three integers (total, order and position). Each is read and written through its own
 * getter and setter, and toString renders the whole object as JSON. No method here derives one
 * field from another, so every field keeps whatever its last setter stored.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

public class Candidate {
    /**
     * note has a setter but no getter, so outside this class its value only shows up in the JSON
     * that toString builds.
     */
    private String note;

    private Lesson primary;
    private Lesson secondary;
    private int total;
    private String name;
	private String code;
	/**
	 * setEntries keeps the caller's list itself, so later changes to that list are seen through
	 * getEntries and toString.
	 */
	private List<CandidateActions> entries;
	private int order;
	private int position;

	public void acceptDetail(RequisitionInfo detail) {

	}

	public void acceptAmount(Lesson amount) {

	}

	public void acceptRecord(DurationInfo record) {

	}



	public void setName(String name) {
		this.name = name;
	}

	public int getOrder() {
		return order;
	}

	public String getName() {
		return name;
	}

    public int getTotal() {
        return total;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int pos){
        this.position = pos;
    }

    public void acceptInt(int arg0) {

    }

	public Lesson getSecondary() {
		return secondary;
	}

	public void acceptLabel(String arg0) {

	}

	public void acceptNumber(int arg0) {

	}

	public String getCode() {
		return code;
	}

	public void acceptDateValue(LocalizedDate arg0) {

	}

	public void acceptNote(String arg0) {

	}

	@Override
	public String toString() {
		// A default Gson leaves out null fields, so a candidate with no code set prints without a
		// code key; the int fields always appear, as 0 when never set.
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public Lesson getPrimary() {
		return primary;
	}

	public void acceptFlag(boolean arg0) {

	}

	public void setOrder(int order) {
		this.order = order;
	}

    public void setTotal(int total) {
        this.total = total;
    }


	public void acceptText(String arg0) {

	}

	public List<CandidateActions> getEntries() {
		return entries;
	}

	public void acceptLevel(int arg0) {

	}

	public void acceptTag(String arg0) {

	}


	public void setPrimary(Lesson primary) {
		this.primary = primary;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEntries(List<CandidateActions> entries) {
		this.entries = entries;
	}

	public void setSecondary(Lesson secondary) {
		this.secondary = secondary;
	}

	public void acceptIndex(int arg0) {

	}

    // Read and written by the parsers and screens under these names.

    public void setNote(String note) {
        this.note = note;
    }
}
