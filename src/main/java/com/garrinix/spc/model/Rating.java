/*
 * Holds a numeric score and a comment, each with a getter and setter, plus description and value
 * texts that this class exposes only through getters.
 */
package com.garrinix.spc.model;

public class Rating {
    private String description;
    private String value;

  /**
   * A double that defaults to 0.0 and has no range kept, so an unset score reads as 0.0.
   */
  private double score;
  private String comment;

  public void setScore(double score) {
    this.score = score;
  }

  public double getScore() {
    return score;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getComment() {
    return comment;
  }

  public void onCountChanged(int i) {
  }

  public void onTitleChanged(String str) {
  }

  public void onLabelStub(String str) {
  }

  public void onHintStub(String str) {
  }

    // Read and written by the parsers and screens under these names.

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
