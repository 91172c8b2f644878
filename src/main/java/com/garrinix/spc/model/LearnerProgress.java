/*
 * A mutable holder for a titled group: a title, an active flag, a count and three lists
 * (ProfileLinks entries, ActivityItem items and string tags). Setters store the given lists by
 * reference, so the caller's later edits show through. count is set on its own and is not tied to
 * any list's size.
 */
package com.garrinix.spc.model;

import java.util.List;

public class LearnerProgress {
    private boolean active;
    private int count;
    private List<ProfileLinks> entries;
    private List<ActivityItem> items;
    private List<String> tags;
    private String title;

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<ProfileLinks> getEntries() {
        return this.entries;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEntries(List<ProfileLinks> entries) {
        this.entries = entries;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ActivityItem> getItems() {
        return this.items;
    }

    public void setItems(List<ActivityItem> items) {
        this.items = items;
    }
}
