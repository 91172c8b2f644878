/*
 * toString serialises the runtime object's fields, subclass fields included, to JSON with a new
 * Gson on each call.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

public class JsonModel {

  @Override
  public String toString() {
    return new Gson().toJson(this);
  }

  public void setToken(String token) {

  }

  public void setUserId(String userName) {

  }

  public void setSource(String source) {

  }
}
