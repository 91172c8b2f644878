package com.garrinix.spc.model;

import com.google.gson.Gson;

/**
 * Plain holder with no checks, so any field may be null.
 */
public class UserInfo {

  private String username;
  private String userId;
  private String firstName;
  private String lastName;

  public String getFirstName() {
    return firstName;
  }

  public String getUserId() {
    return userId;
  }

  public String getLastName() {
    return lastName;
  }

  public String getUsername() {
    return username;
  }

  /**
   * A default Gson omits null fields, so a partly filled user prints only the fields that are set.
   */
  public String toString() {
    return new Gson().toJson(this);
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setUsername(String username) {
    this.username = username;
  }

    // Read and written by the parsers and screens under these names.

    /** The review parsers keep the rater's id as firstName, its picture as lastName and its name as userId. */
    public String getId() {
        return firstName;
    }

    public String getImageUrl() {
        return lastName;
    }

    public String getName() {
        return userId;
    }
}
