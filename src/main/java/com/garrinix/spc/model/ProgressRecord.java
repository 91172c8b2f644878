package com.garrinix.spc.model;

import org.json.JSONObject;

public class ProgressRecord {
    private String createdOn;

  private LocalizedDate dateInfo;

  private String comment;

  private String status;

  /**
   * Each call parses a fresh LocalizedDate and replaces the previous one; nothing from the old
   * date is kept.
   */
  public void setDateInfo(JSONObject jsonObject) {
    dateInfo  = new LocalizedDate(jsonObject);
  }

  public LocalizedDate getDateInfo() {
    return dateInfo;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Neither handler changes any field of the record.
   */
  public void handleFlag(boolean flag1) {}

  public void handleLesson(Lesson lesson) {}

    // Read and written by the parsers and screens under these names.

    public String getCreatedOn() {
        return createdOn;
    }

    /** The comment's id, which the checklist parser hands in through setComment. */
    public String getId() {
        return comment;
    }

    /** The comment's text, which the checklist parser hands in through setStatus. */
    public String getText() {
        return status;
    }
}
