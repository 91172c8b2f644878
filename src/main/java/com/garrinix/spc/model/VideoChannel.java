/*
 * Mutable bean for an issued award: an id, course title, issuer, awarded-by and learner names, a
 * signature and a number of validity days. The issue date is kept twice, as a parsed LocalizedDate
 * in issuedOn and as text in issueDate. toString renders the whole object as JSON.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

public class VideoChannel {

  private String certificateId;
  private String courseTitle;
  /**
   * Set separately from issueDate below, so the parsed date and the text date can disagree;
   * neither setter updates the other.
   */
  private LocalizedDate issuedOn;
  private String issuer;
  private String issueDate;
  private String signature;
  private String awardedBy;
  private String learnerName;
  /**
   * An int defaulting to 0, so an award whose validity was never set reads as 0 days.
   */
  private int validityDays;

  public void setIssuedOn(LocalizedDate issued) {
    this.issuedOn = issued;
  }

  public String getAwardedBy() {
    return awardedBy;
  }

  public LocalizedDate getIssuedOn() {
    return issuedOn;
  }

  public void setIssuer(String issuer) {
    this.issuer = issuer;
  }

  public String getIssuer() {
    return issuer;
  }

  public void setCertificateId(String cid) {
    this.certificateId = cid;
  }

  public String getCertificateId() {
    return certificateId;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public String getSignature() {
    return signature;
  }

  /**
   * A new Gson instance per call that leaves null fields out and writes issuedOn with
   * LocalizedDate's own fields.
   */
  public String toString() {
    return new Gson().toJson(this);
  }

  public String getIssueDate() {
    return issueDate;
  }

  public void setAwardedBy(String awardedBy) {
    this.awardedBy = awardedBy;
  }

  public void setLearnerName(String learnerName) {
    this.learnerName = learnerName;
  }

  public String getLearnerName() {
    return learnerName;
  }

  public void setCourseTitle(String title) {
    this.courseTitle = title;
  }

  public String getCourseTitle() {
    return courseTitle;
  }

  public int getValidityDays() {
    return validityDays;
  }

  public void setIssueDate(String issueDate) {
    this.issueDate = issueDate;
  }

  public void setValidityDays(int validityDays) {
    this.validityDays = validityDays;
  }
}
