/*
 * Mutable holder for one cart entry: text attributes, an active flag, a display position, a
 * quantity and a tag, each in a private field read and written through its own getter and setter,
 * with no method checking or converting a value.
 */
package com.garrinix.spc.model;

import org.json.JSONObject;

public class CartItem {
  private String name;
  private String code;
  private String description;
  private String label;
  private String type;
  private String value;
  private boolean active;
  /**
   * position and quantity default to 0 until their setters run.
   */
  private int position;
  /**
   * setQuantity accepts any int, zero and negative values included.
   */
  private int quantity;
  private String tag;

  public void setQuantity(int quantity) { this.quantity = quantity; }
  public int getQuantity() { return quantity; }
  public String getValue() {
    return value;
  }
  public String getName() { return name; }
  public String getCode() { return code; }
  public String getLabel() { return label; }
  public int getPosition() { return position; }
  public String getDescription() {
    return description;
  }
  public boolean isActive() {
    return active;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void parseDate(JSONObject responseBean){
    LocalizedDate ld= new LocalizedDate(responseBean);
  }


  public void parseEndDate(JSONObject responseBean){
    LocalizedDate ld= new LocalizedDate(responseBean);


  }

  public void setName(String name) {
    this.name = name;
  }

  public void setCode(String code) {
    this.code = code;
  }


  public void setLabel(String label) {
    this.label = label;

  }
  public String getType() {
    return type;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setEnabled(boolean enabled) { }

  public void setHint(String hint) { }

  public void setVisible(boolean visible) { }

  public void setIcon(String refIcon) { }

  public void setColor(String refColor) { }

  public void setUrl(String refUrl) { }

  /**
   * setTag and getTag share the tag field, which stays null until set.
   */
  public void setTag(String refTag) { this.tag = refTag; }

  public String getTag() { return tag; }
}
