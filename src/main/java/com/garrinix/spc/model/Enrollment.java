/*
 * Mutable record of one enrollment: the user's name, email and role, the course code, a reference,
 * a rank, start and end dates, and department, campus and room names. Each value is set and read
 * through its own accessor pair, and toString renders the object as JSON.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

public class Enrollment {

  private String userName;
  private String courseCode;
  private String reference;
  private String email;
  private String role;
  /**
   * Kept as a short, so setRank accepts only -32768 to 32767. A caller holding an int must cast
   * it, and a cast of 40000 wraps to -25536.
   */
  private short rank;
  /**
   * The end date is kept as the raw text it arrives in. The start date below is a parsed
   * LocalizedDate, so the two must be read and compared differently.
   */
  private String endDate;
  private LocalizedDate startDate;
  private String departmentName;
  private String campusName;
  private String roomNumber;

  public String getReference() {
    return reference;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return userName;
  }

  public void setDepartmentName(String departmentName) {
    this.departmentName = departmentName;
  }

  public void setCampusName(String campusName) {
    this.campusName = campusName;
  }

  public void setRoomNumber(String roomNumber) {
    this.roomNumber = roomNumber;
  }

  public String getCampusName() {
    return campusName;
  }

  public String getRoomNumber() {
    return roomNumber;
  }

  public String getEmail() {
    return email;
  }

  public void onExpandedChanged(boolean expanded) {
  }

  public String getRole() {
    return role;
  }

  public String getCourseCode() {
    return courseCode;
  }

  public void onVisibleChanged(boolean show) {
  }

  /**
   * Uses a new Gson instance per call and omits null fields by Gson's default. The start date
   * appears as LocalizedDate's own fields, and the end date as a plain string.
   */
  public String toString() {
    return new Gson().toJson(this);
  }

  public void setReference(String ref) {
    this.reference = ref;
  }

  public LocalizedDate getStartDate() {
    return startDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public String getEndDate() {
    return endDate;
  }

  public void onActiveChanged(boolean active) {
  }

  public short getRank() {
    return rank;
  }

  public String getDepartmentName() {
    return departmentName;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void onSelectedChanged(boolean selected) {
  }

  public void setRole(String role) {
    this.role = role;
  }

  public void setCourseCode(String courseCode) {
    this.courseCode = courseCode;
  }

  public void setRank(short rank) {
    this.rank = rank;
  }

  public void setStartDate(LocalizedDate startDate1) {
    this.startDate = startDate1;
  }
}
