/*
 * Holds an offering's display data: name, code, label, location, image URL, capacity, count,
 * active and required flags, start and end dates, and a list of ElementInfo items. toString
 * renders these as JSON. setStartInfo and setEndInfo take raw JSON and wrap it in a LocalizedDate,
 * so the date getters return null until those setters have been called. Many setters accept a
 * value without storing it, so only fields that have getters carry data.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class OfferingDetail {

	private boolean active;
	private boolean required;
	private String name;
	private String code;
	/**
	 * capacity and count are separate ints, and nothing here checks one against the other.
	 */
	private int capacity;
	private String location;
	private String imageUrl;
	private String label;
	private LocalizedDate startInfo;
	private LocalizedDate endInfo;
	private int count;
	/**
	 * Null until setItems is called. The list is held by reference, so later changes to the
	 * caller's list show through getItems.
	 */
	private List<ElementInfo> items;

	public void setLocation(String location) {
		this.location = location;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	/**
	 * This does not touch active; setActive is the setter that changes that flag.
	 */
	public void setEnabled(boolean enabled) {
		
	}

	public String getLabel() {
		return label;
	}

	public void parseStartInfo(JSONObject jsonObject) {
		new LocalizedDate(jsonObject);
	}

	public String getCode() {
		return code;
	}

	public void setStartInfo(JSONObject jsonObject) {
		// Each call builds a fresh LocalizedDate from the given JSON and replaces any earlier
		// start date.
		this.startInfo = new LocalizedDate(jsonObject);
	}

	public List<ElementInfo> getItems() {
		return items;
	}

	public String getLocation() {
		return location;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public LocalizedDate getStartInfo() {
		return startInfo;
	}

	public String getName() {
		return name;
	}

	public boolean isActive() {
		return active;
	}

	public void setVisible(boolean visible) {
		
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	/** need_recert of the certification detail: recertification is required. */
	public boolean isRequired() {
		return required;
	}

	public void setHidden(boolean hidden) {
		
	}

	public void setRegion(String region) {
		
	}

	@Override
	public String toString() {
		// Gson writes every non-static field that is not null, including the nested LocalizedDate
		// objects and the items list.
		return new Gson().toJson(this);
	}

	public void parseTimeInfo(JSONObject jsonObject) {
		new LocalizedDate(jsonObject);
	}

	public void setEndInfo(JSONObject jsonObject) {
		// Each call replaces any earlier end date with a new LocalizedDate built from the JSON.
		this.endInfo = new LocalizedDate(jsonObject);
	}

	public void setCategory(String category) {
		
	}

	/**
	 * active and required are stored only through their setters; no JSON is parsed for them here.
	 */
	public void setActive(boolean active) {
		this.active = active;
		
	}

	public void parseDateInfo(JSONObject jsonObject) {
		new LocalizedDate(jsonObject);
	}

	public LocalizedDate getEndInfo() {
		return endInfo;
	}

	public int getCapacity() {
		return capacity;
	}

	public int getCount() {
		return count;
	}

	public void setItems(List<ElementInfo> items) {
		this.items = items;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSlug(String slug) {
		
	}

	public void setPrefix(String prefix) {
		
	}

	public void setSuffix(String suffix) {
		
	}

	public void setAlias(String alias) {
		
	}

	public void setDisplayName(String displayName) {
		
	}

	public void setCurrency(String currency) {
		
	}

	public void setLabel(String label) {
		this.label = label;
		
	}

	public void setCode(String code) {
		this.code = code;
		
	}

	public void setIcon(String icon) {
		
	}

	public void setColor(String color) {
		
	}

	public void setLanguage(String language) {
		
	}

	public void setKeywords(String keywords) {
		
	}

	public void setReference(String reference) {
		
	}

	public void setExternalCode(String externalCode) {
		
	}

	public void setExternalId(String externalId) {
		
	}

	public void setFree(boolean free) {
		
	}

	public void setSubtitle(String subtitle) {
		
	}

	public void setNotes(String notes) {
		
	}

	public void setSource(String source) {
		
	}

	public void setTag(String tag) {
		
	}

	public void setVersion(String version) {
		
	}

	public void setAuthor(String author) {
		
	}

	public void setOwner(String owner) {
		
	}

	public void setProvider(String provider) {
		
	}

	public void setSummary(String summary) {
		
	}

	public void setTitle(String title) {
		
	}

	public void setStatus(String status) {
		
	}

	public void setTimeZone(String timeZone) {
		
	}
}
