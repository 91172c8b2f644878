/*
 * Holds a label's text together with list metadata (display name, key, list id, source type,
 * status key, status). Getters exist only for text and status, and toString renders every field as
 * JSON through Gson.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

public class Label {
    private String displayName;
    private String key;
    private String listId;
    /**
     * An int, so it reads 0 until setSourceType runs.
     */
    private int sourceType;
    private String status;
    private String statusKey;

   /**
    * text has both a setter and a getter, the one field that round-trips here.
    */
   private String text;

   public String getText() {
      return text;
   }

   @Override
   public String toString() {
      return new Gson().toJson(this);
   }

   public void setText(String text) {
      this.text = text;
   }

   public void setWidth(int parseInt) {

   }

   public void setHint(String label) {

   }

   public void setPrefix(String label) {

   }

   public void setFormat(String number) {

   }

    // Read and written by the parsers and screens under these names.

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatusKey(String statusKey) {
        this.statusKey = statusKey;
    }
}
