/*
 * Mutable data for one scored question or result. It has int score, passing score and maximum
 * score fields, a label and a note, and many question fields such as text, options, hint,
 * feedback, media and response. Only response, bookmarked and answered can be changed through the
 * setters shown here; the other question fields have getters alone.
 */
package com.garrinix.spc.model;

public class ScoreData {
    private boolean answered;
    private String blankResults;
    private boolean bookmarked;
    private String correctFeedback;
    private String feedback;
    private String hint;
    private String id;
    private String incorrectFeedback;
    private String latency;
    private boolean mandatory;
    private String maxLength;
    private String mediaFileName;
    private String mediaId;
    private String mediaUrl;
    private String options;
    private String questionType;
    private String response;
    private String result;
    private String text;
    private String topic;
  /**
   * The three scores are independent ints defaulting to 0. Nothing here keeps score at or below
   * maxScore or passingScore at or below maxScore, so a reader that compares them has to handle
   * any order.
   */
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

  /**
   * Stores any int as given, including a negative or one above maxScore; a pass check built on it
   * must compare against passingScore itself.
   */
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

    // Read and written by the parsers and screens under these names.

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public String getBlankResults() {
        return blankResults;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    /**
     * Replaces the earlier value, and isBookmarked returns it unchanged.
     */
    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getCorrectFeedback() {
        return correctFeedback;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getHint() {
        return hint;
    }

    public String getId() {
        return id;
    }

    public String getIncorrectFeedback() {
        return incorrectFeedback;
    }

    public String getLatency() {
        return latency;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public String getMediaFileName() {
        return mediaFileName;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getOptions() {
        return options;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Replaces any earlier response. getResponse returns exactly this string, null included, with
     * no trimming or validation.
     */
    public void setResponse(String response) {
        this.response = response;
    }

    public String getResult() {
        return result;
    }

    public String getText() {
        return text;
    }

    public String getTopic() {
        return topic;
    }
}
