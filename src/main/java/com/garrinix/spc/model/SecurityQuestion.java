package com.garrinix.spc.model;

import com.google.gson.Gson;

/**
 * Location with country, state and city. Each stays null until set.
 */
public class SecurityQuestion{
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

    // A security question, as its parsers keep it: displayName in country, id in state, name in
    // city.

    public String getDisplayName() {
        return country;
    }

    public String getId() {
        return state;
    }

    public String getName() {
        return city;
    }
}
