/*
 * A record of text fields, counters, boolean states, a list of Link items and a LocalizedDate
 * owner, each held and returned as set. It also has a second set of getters that read the same
 * fields under other names. getDueDate returns owner, and getId, getOwnerId, getOwnerName,
 * getSubject and the five edit, privacy and post flags each return a field stored by
 * setDescription, setCode, setTitle, setLabel, setEnabled, setVisible, setActive, setRequired or
 * setFeatured. Writing through one name therefore changes what the other name reports.
 */
package com.garrinix.spc.model;

import java.util.ArrayList;

public class ContentRecord {
    private boolean containerVisible;
    private String indexKeyPlaceholder;
    private boolean subtitleVisible;
    private String name;
    private String label;
    private String title;
    private String code;
    private String kind;
    private String description;
    /**
     * index and count are plain ints that start at 0 and change only through setIndex and
     * setCount.
     */
    private int    index;
    private int    count;

    /**
     * Every boolean state starts false until its setter runs.
     */
    private boolean locked;
    private boolean hidden;
    private boolean active;
    private boolean visible;
    private boolean required;
    private boolean enabled;
    private boolean pinned;
    private boolean archived;
    private boolean featured;
    private boolean shared;
    private boolean deleted;

    /**
     * setItems keeps the given list and getItems returns that same list, so changes made through
     * either reference show up in both.
     */
    private ArrayList<Link> items;
    /**
     * Set by setOwner and returned by both getOwner and getDueDate.
     */
    private LocalizedDate   owner;
    private String          note;

    public void setDescription(String text) {
        this.description = text;
    }

    public String getDescription() {
        return this.description;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return this.code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setActive(boolean state) {
        this.active = state;
    }

    public int getIndex() {
        return index;
    }

    public void setVisible(boolean state) {
        visible = state;
    }

    public void setRequired(boolean state) {
        this.required = state;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTitle() {
        return title;
    }

    public void setLocked(boolean state) {
        this.locked = state;
    }

    public void setDeleted(boolean state) {
        this.deleted = state;
    }

    public void setEnabled(boolean state) {
        this.enabled = state;
    }

    public void setArchived(boolean state) {
        this.archived = state;
    }

    public void setPinned(boolean state) {
        this.pinned = state;
    }

    public void setItems(ArrayList<Link> items) {
        this.items = items;
    }

    public void setOwner(LocalizedDate owner) {
        this.owner = owner;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public LocalizedDate getOwner() {
        return owner;
    }

    public String getNote() {
        return this.note;
    }

    public void setFeatured(boolean state) {
        featured = state;
    }

    public ArrayList<Link> getItems() {
        return this.items;
    }

    public int getCount() {
        return count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void linkOwner(LocalizedDate owner) {
    }

    public void setPath(String path) {
    }

    public void unlinkOwner(LocalizedDate owner) {
    }

    public void setDirty(boolean state) {
    }

    public void setSlug(String slug) {
    }

    public void setHint(String str) {
    }

    public void setCount(int count) {
        this.count = count;
    }

    // Read and written by the parsers and screens under these names.

    public boolean isContainerVisible() {
        return containerVisible;
    }

    /** The due date, which the check-in parsers store with setOwner. */
    public LocalizedDate getDueDate() {
        return owner;
    }

    public String getIndexKeyPlaceholder() {
        return indexKeyPlaceholder;
    }

    public boolean isSubtitleVisible() {
        return subtitleVisible;
    }

    // The check-in detail screen reads under these names what its parser stores under the others.

    public String getId() {
        // Returns description, so the value passed to setDescription comes back here as the id.
        return description;
    }

    public String getOwnerId() {
        // Returns code, as stored by setCode.
        return code;
    }

    public String getOwnerName() {
        // Returns title, as stored by setTitle.
        return title;
    }

    public String getSubject() {
        // Returns label, as stored by setLabel.
        return label;
    }

    public boolean isPrivate() {
        // Returns enabled, so setEnabled(true) makes both isEnabled and isPrivate report true.
        return enabled;
    }

    public boolean isEditable() {
        // Returns visible, which it shares with isVisible and which setVisible sets.
        return visible;
    }

    public boolean isDueDateEditable() {
        // Returns active, which it shares with isActive and which setActive sets.
        return active;
    }

    public boolean isPrivacyEditable() {
        // Returns required, which it shares with isRequired and which setRequired sets.
        return required;
    }

    public boolean isPostAllowed() {
        // Returns featured, which it shares with isFeatured and which setFeatured sets.
        return featured;
    }
}
