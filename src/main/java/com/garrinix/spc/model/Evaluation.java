/*
 * Mutable bean for one evaluation: code, name, label, score, comment, grade, pass/review/approval
 * flags, and lists of ConnectionInfo tags and ReviewSubmission items. getTitle reads the same
 * field as code, and getSubmissions reads the same list as items. Several text and int fields have
 * setters but no getters here, so their values leave the object only through toString.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

public class Evaluation {
    private int countValue;
    private String descriptionValue;
    private String flag;
    private String hintValue;
    private int levelValue;
    private String note;
    private int rankValue;
    private String remark;
    private String tagValue;
    private String token;
    private String type;
    private String urlText;

  private String code;
  private String name;
  private String label;
  /**
   * A double with no range kept. The parser may store any value, and passed is a separate flag
   * that is not derived from it.
   */
  private double score;
  private String comment;
  private boolean passed;
  private String grade;
  private List<ConnectionInfo> tags;
  /**
   * The same list reference is returned by getItems and getSubmissions, so a change made through
   * either is seen by both.
   */
  private List<ReviewSubmission> items;
  private boolean reviewed;
  private boolean approved;

  public String getLabel() {
    return label;
  }

  public void setReviewed(boolean reviewed) {
    this.reviewed = reviewed;
  }

  public void setPassed(boolean passed) {
    this.passed = passed;
  }

  public String getComment() {
    return comment;
  }

  public List<ReviewSubmission> getItems() {
    return items;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getName() {
    return name;
  }

  public double getScore() {
    return score;
  }

  public boolean isApproved() {
    return approved;
  }

  public boolean isReviewed() {
    return reviewed;
  }

  public boolean isPassed() {
    return passed;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Gson serializes every field, including the ones with setters only, such as note, token and
   * urlText. Null fields are dropped by Gson's default, so this output also shows which of those
   * fields were set.
   */
  public String toString() {
    return new Gson().toJson(this);
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getGrade() {
    return grade;
  }

  public void onLevelChanged(int i) {
  }

  public String getCode() {
    return code;
  }

  public void onRankChanged(int i) {
  }

  public void onHintChanged(String str) {
  }

  public List<ConnectionInfo> getTags() {
    return tags;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void onCountChanged(int i) {
  }

  public void onDescChanged(String str) {
  }

  public void onTypeChanged(String str) {
  }

  public void setScore(double score) {
    this.score = score;
  }

  public void onUrlChanged(String str) {
  }

  public void setGrade(String grade) {
    this.grade = grade;
  }

  public void onNoteChanged(String str) {
  }

  public void onRemarkChanged(String str) {
  }

  public void setItems(List<ReviewSubmission> items) {
    this.items = items;
  }

  public void onTagChanged(String str) {
  }

  public void onFlagChanged(String str) {
  }

  public void onTokenChanged(String str) {
  }

  public void setTags(List<ConnectionInfo> tags) {
    this.tags = tags;
  }

  public void setApproved(boolean approved) {
    this.approved = approved;
  }

    // Read and written by the parsers and screens under these names.

    public void setCountValue(int countValue) {
        // The count, level and rank values are ints defaulting to 0, so an unset value reads as 0
        // in the JSON from toString.
        this.countValue = countValue;
    }

    public void setDescriptionValue(String descriptionValue) {
        this.descriptionValue = descriptionValue;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHintValue(String hintValue) {
        this.hintValue = hintValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRankValue(int rankValue) {
        this.rankValue = rankValue;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** Each rater's submission, which the parser stores as items. */
    public List<ReviewSubmission> getSubmissions() {
        // Returns the items field itself, so it is null until setItems is called, not an empty
        // list.
        return items;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    /** The item's display name, which the parser stores as code. */
    public String getTitle() {
        // Returns code, so setCode and getTitle share one value; changing the code also changes
        // the title shown.
        return code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlText(String urlText) {
        this.urlText = urlText;
    }
}
