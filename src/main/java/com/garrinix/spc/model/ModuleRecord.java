/*
 * Mutable record that parsers fill with a label, icon, code, type, texts, url, start and end
 * dates, status, note, tag, lessons, a single lesson and a finished flag, plus a free map of
 * string extras. The message accessors at the end reuse those fields: the id is the title, the
 * object type is the icon, and the read state is finished. Most fields are package-private, so
 * other classes in the model package can set them without going through the setters.
 */
package com.garrinix.spc.model;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ModuleRecord {
    private String targetDisplayName;
  /**
   * Package-private, not private, so same-package code can write these fields directly; a value
   * set that way is still returned by the matching getter.
   */
  String label;
  String icon;
  String code;
  String type;
  String title;
  String subtitle;
  String description;
  String summary;
  String url;
  LocalizedDate startDate;
  LocalizedDate endDate;
  List<Lesson> lessons;
  String status;
  String note;
  Lesson lesson;
  String tag;
  boolean finished;
  /**
   * Created empty for each instance and written only through putExtra. Its values are separate
   * from the named fields above.
   */
  private HashMap<String, String> extras = new HashMap<>();

  public void setLesson(Lesson lesson) {
    this.lesson = lesson;
  }

  public String getCode() {
    return code;
  }

  public String getType() {
    return type;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  public void setTitle(String title1) {
    this.title = title1;
  }

  public void onCountChanged(int i) {
  }

  public void setUrl(String url1) {
    this.url = url1;
  }

  public LocalizedDate getStartDate() {
    return startDate;
  }

  public LocalizedDate getEndDate() {
    return endDate;
  }

  public void onNamesChanged(List<String> list) {
  }

  public String getSummary() {
    return summary;
  }

  public List<Lesson> getLessons() {
    return lessons;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getDescription() {
    return description;
  }

  public void onLevelChanged(int i) {
  }

  public void onRankChanged(int i) {
  }

  public String getNote() {
    return note;
  }

  public void setNote(String note1) {
    this.note = note1;
  }

  public void onHintChanged(String str) {
  }

  public void setStatus(String status1) {
    this.status = status1;
  }

  /**
   * Builds a new LocalizedDate from the given JSON on each call, replacing any earlier start date.
   * How a null or malformed object is handled is up to LocalizedDate.
   */
  public void setStartDate(JSONObject jsnObject) {
    startDate = new LocalizedDate(jsnObject);
  }

  public void setLessons(List<Lesson> lessonList) {
    this.lessons = lessonList;
  }

  public void onPositionChanged(int i) {
  }

  // The parsed date is not kept.
  public void parseDate(JSONObject jsnObject) {
    new LocalizedDate(jsnObject);
  }

  public void setCode(String code1) {
    this.code = code1;
  }

  public void onIndexChanged(int i) {
  }

  public void setType(String type1) {
    this.type = type1;
  }

  public String getLabel() {
    return label;
  }

  public String getIcon() {
    return icon;
  }

  public void onRemarkChanged(String str) {
  }

  public void setLabel(String label1) {
    this.label = label1;
  }

  public void setIcon(String icon1) {
    this.icon = icon1;
  }

  public void onNameChanged(String str) {
  }

  public void setSummary(String summary1) {
    this.summary = summary1;
  }

  public Lesson getLesson() {
    return lesson;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getStatus() {
    return status;
  }

  public boolean isFinished() {
    return finished;
  }

  public void setEndDate(JSONObject jsnObject) {
    endDate = new LocalizedDate(jsnObject);
  }

  public void setFinished(boolean finished) {
    this.finished = finished;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag1) {
    this.tag = tag1;
  }

  public void onFlagChanged(String str) {
  }

  /**
   * A HashMap put, so a repeated key replaces its earlier value. Null keys and values are
   * accepted.
   */
  public void putExtra(String key, String value) {
    extras.put(key, value);
  }

  /**
   * Returns null both when the key was never put and when it was stored with a null value, so
   * callers cannot tell those two cases apart here.
   */
  public String getExtra(String key) {
    return extras.get(key);
  }

    // Read and written by the parsers and screens under these names. The parsers keep a message's
    // id as its title, its object type as its icon, and its read state (readOn) as finished.

    public String getId() {
        // Returns title, so setTitle and getId share one value; a message's id changes if its
        // title is set again.
        return title;
    }

    public String getObjectType() {
        return icon;
    }

    /**
     * Writes the same flag as setFinished, so a read message also reports isFinished as true.
     */
    public void setRead(boolean read) {
        this.finished = read;
    }

    /** "READ" once the message is read, null while it is unread. */
    public String getReadStatus() {
        // For example, after setRead(true) this returns "READ"; after setRead(false), or on a new
        // record, it returns null.
        return finished ? "READ" : null;
    }

    public void setTargetDisplayName(String targetDisplayName) {
        this.targetDisplayName = targetDisplayName;
    }
}
