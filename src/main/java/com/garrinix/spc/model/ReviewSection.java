/*
 * Holds one review section's key, title, name and id, its enabled and recertification flags, and
 * its list of assignment groups, filled by setters and read by getters.
 */
package com.garrinix.spc.model;

import java.util.List;

public class ReviewSection {
    private String id;

	private List<AssignmentGroup> groups;
	private String key;
	private String title;
	private boolean enabled;
	private String name;
	private boolean recertificationTrack;
	
	public ReviewSection() {
		
	}

	public void setGroups(List<AssignmentGroup> groups) {
		// Stores the caller's list reference, so later changes to it show through getGroups.
		this.groups = groups;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public boolean isRecertificationTrack() {
		return recertificationTrack;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getKey() {
		return key;
	}

	public List<AssignmentGroup> getGroups() {
		return groups;
	}

	/**
	 * setVisible and setDefaultPath keep nothing; there is no visibility or default path field.
	 */
	public void setVisible(boolean ignorea) {

	}

	public void setDefaultPath(boolean defaultPath) {
	}

	public void setRecertificationTrack(boolean recertificationTrack) {
		this.recertificationTrack = recertificationTrack;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		// id is separate from key and name; setId changes only what getId returns.
		this.id = id;
	}

    // Read and written by the parsers and screens under these names.

    public String getId() {
        return id;
    }
}
