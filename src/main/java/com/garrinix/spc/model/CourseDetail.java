/*
 * Mutable bean for a course's texts, code, id, url, progress and published flag, with its lessons,
 * an ItemOptions state and a ProgressRecord record. Parsers fill it through the setters and
 * screens read it through the getters. toString turns the whole object graph into JSON. The parse
 * methods for the start and end dates take a JSONObject but store nothing.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class CourseDetail {
    private String checklistId;
    private String evaluators;
    private String index;
    private String status;

  /**
   * Plain int with a default of 0 until setProgress is called; no range is kept, so a caller
   * showing it as a percentage must clamp it itself.
   */
  private int progress;

  private String summary;
  private String description;

  private String title;
  private String url;
  private String code;
  private String id;

  /**
   * False until setPublished(true) is called, so a course built without that call reads as
   * unpublished.
   */
  private boolean published;

  private String subtitle;

  /**
   * Holds whatever list reference setLessons received, or null before that call.
   */
  private List<Lesson> lessons;
  private ItemOptions state;
  private ProgressRecord record;

  public void setProgress(int progress) {
    this.progress = progress;
  }

  // The parsed date is not kept.
  public void parseEndDate(JSONObject jsnObject) {
    new LocalizedDate(jsnObject);
  }

  public String getSummary() {
    return summary;
  }

  public String getUrl() {
    return url;
  }

  public List<Lesson> getLessons() {
    return lessons;
  }

  public String getTitle() {
    return title;
  }

  public ItemOptions getState() {
    return state;
  }

  public String getCode() {
    return code;
  }

  public int getProgress() {
    return progress;
  }

  public String getDescription() {
    return description;
  }

  public boolean isPublished() {
    return published;
  }

  public ProgressRecord getRecord() {
    return record;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getId() {
    return id;
  }

  /**
   * Serializes every non-transient field, the nested lessons, state and record included, through a
   * new Gson instance on each call. Null fields are left out by Gson's default settings, so a
   * course with only a title set prints as a one-field object. A cycle between the nested objects
   * would make this recurse without end.
   */
  public String toString() {
    return new Gson().toJson(this);
  }

  // The parsed date is not kept.
  public void parseStartDate(JSONObject jsnObject) {
    new LocalizedDate(jsnObject);
  }

  /**
   * Stores the caller's list itself and makes no copy, so later additions to that list are seen
   * through getLessons.
   */
  public void setLessons(List<Lesson> lessons) {
    this.lessons = lessons;
  }

  public void onTextEvent(String str) {
  }

  public void setPublished(boolean published) {
    this.published = published;
  }

  public void setState(ItemOptions state) {
    this.state = state;
  }

  public void setRecord(ProgressRecord record) {
    this.record = record;
  }

  public void onLessonAdded(Lesson lesson) {
  }

  public void onFlagEvent(boolean flag) {
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void onLabelChanged(String str) {
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void onIconChanged(String str) {
  }

  public void onTagChanged(String str) {
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void onNoteChanged(String str) {
  }

    // Read and written by the parsers and screens under these names.

    public String getChecklistId() {
        return checklistId;
    }

    public String getEvaluators() {
        return evaluators;
    }

    public String getIndex() {
        return index;
    }

    public String getStatus() {
        return status;
    }
}
