/*
 * One listed learning item or group, with a key, name, category, location, thumbnail, position,
 * several state flags and a ScoreInfo grade. Identity follows key and name through equals and
 * hashCode, while natural order follows the name alone, ignoring case. The group detail accessors
 * at the end read the locked, completed and enabled flags under other names. Items are
 * Serializable, so everything they hold must be serializable too.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class LearningItem implements Comparable<LearningItem>, Serializable {
    private boolean allowWorkspace;
    private String description;
    private String id;
    private String imageUrl;
    private boolean manager;
    private boolean member;
    private boolean owner;
    private String ownerId;
    private String ownerName;
    private String rating;
    private boolean systemCommunity;
    private String type;
    private boolean viewAll;

  private String key;
  private String category;
  private String name;
  private String location;
  private String thumbnail;
  private int position;
  private boolean required;
  private boolean selected;
  private boolean active;
  private String groupId;
  private String groupName;
  private boolean completed;
  /**
   * Java serialization of an item also writes this object, so ScoreInfo has to be Serializable, or
   * writing the item fails with NotSerializableException.
   */
  private ScoreInfo grade;
  private boolean expanded;
  private boolean locked;
  private boolean enabled;
  private boolean hidden;
  private boolean visible;

  public void setKey(String key) {
    this.key = key;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  /**
   * Two items are equal only when both key and name match exactly, case included. Calling this on
   * an item whose key or name is null throws NullPointerException. A null key or name on the other
   * item just gives false.
   */
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other == null || LearningItem.class != other.getClass()) return false;

    LearningItem that = (LearningItem) other;

    if (!key.equals(that.key)) return false;
    return name.equals(that.name);

  }

  public boolean isActive() {
    return active;
  }

  public boolean isCompleted() {
    return completed;
  }

  public String getKey() {
    return key;
  }

  /**
   * Combines the key and name hashes as 31 * hash(key) + hash(name), matching the fields used by
   * equals. Both must be non-null, and changing either after the item is in a HashSet or HashMap
   * key makes it unfindable there.
   */
  public int hashCode() {
    int result = key.hashCode();
    result = 31 * result + name.hashCode();
    return result;
  }

  public String getCategory() {
    return category;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public String getName() {
    return name;
  }

  public String getLocation() {
    return location;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public int getPosition() {
    return position;
  }

  public String getGroupName() {
    return groupName;
  }

  public String getGroupId() {
    return groupId;
  }

  public ScoreInfo getGrade() {
    return grade;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public String toString() {
    return new Gson().toJson(this);
  }

  public boolean isHidden() {
    return hidden;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isRequired() {
    return required;
  }

  public boolean isLocked() {
    return locked;
  }

  public void onPinnedChanged(boolean flag1) {}

  public void onCheckedChanged(boolean flag1) {}

  public void onSelectedChanged(boolean flag1) {}

  public void onMarkedChanged(boolean flag1) {}

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  /**
   * Stored as given with no bounds check; nothing here renumbers other items when one position
   * changes.
   */
  public void setPosition(int position1) {
    this.position = position1;
  }

  public void setCompleted(boolean completed) {
    this.completed = completed;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public void setGrade(ScoreInfo grade) {
    this.grade = grade;
  }

  /**
   * Orders by name alone, ignoring case, so "Alpha" and "alpha" with different keys compare as 0
   * although equals is false. A TreeSet or TreeMap would keep only one of them. Both names must be
   * non-null, or this throws NullPointerException.
   */
  @Override
  public int compareTo(LearningItem o) {
    return getName().compareToIgnoreCase(o.getName());
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

    // Read and written by the parsers and screens under these names.

    public void setAllowWorkspace(boolean allowWorkspace) {
        this.allowWorkspace = allowWorkspace;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isManager() {
        return manager;
    }

    public boolean isMember() {
        return member;
    }

    public boolean isOwner() {
        return owner;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getRating() {
        return rating;
    }

    public void setSystemCommunity(boolean systemCommunity) {
        this.systemCommunity = systemCommunity;
    }

    public String getType() {
        return type;
    }

    public void setViewAll(boolean viewAll) {
        this.viewAll = viewAll;
    }

  // The group detail screen reads under these names what GroupDetailParser stores under the others.

  public boolean canJoin() {
    // Returns locked, so a parser calling setLocked(true) makes canJoin true; isLocked and canJoin
    // always agree.
    return locked;
  }

  /**
   * Returns completed, so isCompleted and canRequestJoin always return the same value.
   */
  public boolean canRequestJoin() {
    return completed;
  }

  /**
   * Returns enabled, so setEnabled controls both isEnabled and hasAnnouncements.
   */
  public boolean hasAnnouncements() {
    return enabled;
  }
}
