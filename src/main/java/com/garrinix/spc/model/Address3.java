package com.garrinix.spc.model;

import com.google.gson.Gson;

/**
 * Location with country, state and city. Each stays null until set.
 */
public class Address3{
    private String displayName;
    private String id;
    private String name;

	private String country;
	private String city;
	private String state;

	public String getCountry() {
		return country;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	
	public void setCountry(String country) {
		this.country = country;
	}

	public void setCity(String city) {
		this.city = city;
	}

    // Read and written by the parsers and screens under these names.

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
