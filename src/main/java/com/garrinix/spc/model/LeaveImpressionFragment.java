/*
 * Mutable bean for one entry shown on the leave-impression screen: code, title, subtitle,
 * description, url, type and duration. Its toString renders these as JSON. The date parse methods
 * read a JSONObject but store nothing.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import org.json.JSONObject;

public class LeaveImpressionFragment {

  private String code;
  private String description;
  private String url;
  /**
   * A float that stays 0.0 here, since no setter writes it; getDuration reads 0.0 unless the value
   * is filled another way.
   */
  private float duration;
  private String type;
  private String title;
  private String subtitle;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDescription() {
    return description;
  }

  public void onVisibleChanged(boolean visible) {
  }

  public float getDuration() {
    return duration;
  }

  public void onExpandedChanged(boolean expanded) {
  }

  public String getType() {
    return type;
  }

  public String getCode() {
    return code;
  }

  public void setDescription(String desc) {
    this.description = desc;
  }

  public void setType(String type1) {
    this.type = type1;
  }

  public void setCode(String code1) {
    this.code = code1;
  }

  public void onCodeChanged(String str) {
  }

  public void onCountChanged(int count) {
  }

  public void setUrl(String url1) {
    this.url = url1;
  }

  /**
   * A new Gson instance per call, so the string covers all seven fields. Null fields are omitted
   * by default, so an entry with only a code prints as a single-field object.
   */
  public String toString() {
    return new Gson().toJson(this);
  }

  // The parsed date is not kept.
  public void parseStartDate(JSONObject jsnObject) {
    new LocalizedDate(jsnObject);
  }

  public void onActiveChanged(boolean active) {
  }

  // The parsed date is not kept.
  public void parseEndDate(JSONObject jsnObject) {
    new LocalizedDate(jsnObject);
  }

  public void onSelectedChanged(boolean selected) {

  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getUrl() {
    return url;
  }

  public void onTypeChanged(String str) {
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void onTitleChanged(String str) {
  }

  public void onDescriptionChanged(String str) {
  }

  public void onReadyChanged(boolean ready) {
  }

  public void onUrlChanged(String url1) {
  }

  public void onSubtitleChanged(String str) {
  }
}
