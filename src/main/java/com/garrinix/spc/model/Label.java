package com.garrinix.spc.model;

import com.google.gson.Gson;

/**
 * Only text is stored, so toString yields at most a single text field.
 */
public class Label {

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
}
