package com.garrinix.spc.model;

/**
 * Values are stored as given. Nothing keeps score within 0 to maxScore, or passingScore at or
 * below maxScore. The on...Update methods never change these fields; only the setters do.
 */
public class ScoreData {
  private int maxScore;
  private int passingScore;
  private int score;
  private String note;
  private String label;

  public void setLabel(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public int getPassingScore() {
    return passingScore;
  }

  public int getMaxScore() {
    return maxScore;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public String getNote() {
    return note;
  }

  public void setPassingScore(int passingScore) {
    this.passingScore = passingScore;
  }

  public void setMaxScore(int maxScore) {
    this.maxScore = maxScore;
  }

  public void onStateChange(boolean isContentProvider) {}

  public void onPassUpdate(int passingScore) {}

  public void onMaxUpdate(int maxScore) {}

  public void onScoreUpdate(int score) {}
}
