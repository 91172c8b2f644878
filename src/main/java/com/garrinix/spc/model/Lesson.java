/*
 * Mutable bean for a lesson with code, url, name, title, description, duration, slug, id, a locked
 * flag, a version and a Label progress. Identity rests on id alone. Other screens reuse the same
 * object for people: the trailing accessors fall back from their own fields to code, slug or id,
 * so values stored through the lesson setters can be read as a display name, picture or person id.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.Objects;

public class Lesson {
    private String displayName;
    private String fullName;
    private String imageUrl;
    private String personId;
    private String profileImage;

  /**
   * Defaults to "1" rather than null, so getVersion returns "1" for any lesson not given a
   * version.
   */
  private String version = "1";

  private String code;
  private String url;
  private String name;
  private String title;
  private String description;
  private String duration;
  private String slug;
  private String id;
  private boolean locked;
  private Label progress;

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public String getUrl() {
    return url;
  }

  public String getDuration() {
    return duration;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getId() {
    return id;
  }

  public void onLinkChanged(String str) {
  }

  /**
   * Compares id only. Two lessons with the same id but different titles are equal, and two lessons
   * whose id is still null are also equal, since Objects.equals treats two nulls as equal.
   */
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other == null || Lesson.class != other.getClass()) return false;

    Lesson lesson = (Lesson) other;
    return Objects.equals(id, lesson.id);
  }

  public String getSlug() {
    return slug;
  }

  public String getName() {
    return name;
  }

  public void setSlug(String slug) {
    this.slug = slug;
  }

  /**
   * Hashes id alone, matching equals. A lesson with a null id hashes to the same value as every
   * other id-less lesson, and changing id after insertion into a hash collection makes it
   * unfindable there.
   */
  public int hashCode() {
    return Objects.hash(id);
  }

  public String getCode() {
    return code;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public boolean isLocked() {
    return locked;
  }

  public void setCode(String code1) {
    this.code = code1;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String toString() {
    return new Gson().toJson(this);
  }

  public Label getProgress() {
    return progress;
  }

  public void onHeaderChanged(String str) {
  }

  public String getTitle() {
    return title;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void onFooterChanged(String str) {
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void onBadgeChanged(String str) {
  }

  public String getDescription() {
    return description;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void onRankChanged(String str) {
  }

  public String getVersion() {
    return version;
  }

  public void onLevelChanged(String str) {
  }

  public void setProgress(Label progress) {
    this.progress = progress;
  }

  public void onStatusChanged(String str) {
  }

  public void onTagChanged(String str) {
  }

  public void onSummaryChanged(String str) {
  }

    // Read and written by the parsers and screens under these names.

    /** The person's name; the check-in screens store it with setCode. */
    public String getDisplayName() {
        // Prefers displayName and falls back to code. With displayName unset and code "X", this
        // returns "X"; with both unset, it returns null.
        return displayName != null ? displayName : code;
    }

    public String getFullName() {
        return fullName;
    }

    /** The person's picture; the activity parsers store it with setSlug. */
    public String getImageUrl() {
        // Prefers imageUrl and falls back to slug, so a picture stored with setSlug is returned
        // when imageUrl is empty.
        return imageUrl != null ? imageUrl : slug;
    }

    /** The author's picture, which CommentParser stores with setSlug. */
    public String getPhotoUrl() {
        // Returns slug directly, with no imageUrl preference, so it can differ from getImageUrl
        // when imageUrl is set.
        return slug;
    }

    /** The person's id; the people lists' parsers store it with setId. */
    public String getPersonId() {
        // Prefers personId and falls back to id, so a person id stored with setId is found here
        // and also drives equals and hashCode.
        return personId != null ? personId : id;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
