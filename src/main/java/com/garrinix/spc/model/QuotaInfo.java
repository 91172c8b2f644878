/*
 * Holds a named quota with its label, type, current count and limit, through getters and setters
 * and a Gson-based toString.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

public class QuotaInfo {

	private String name;
	private String label;
	private String type;
	/**
	 * count and limit are stored separately; nothing here keeps count within limit or limit above
	 * zero.
	 */
	private int count;
	private int limit;

	public void acceptEntries(List<Contact> contactList) {

	}

	public String getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public void setName(String name) {
		this.name = name;
	}



	public String getName() {
		return name;
	}



	public int getLimit() {
		return limit;
	}

	@Override
	public String toString() {
		// Default Gson omits a null name, label or type, while count and limit always print.
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCount() {
		return count;
	}

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
