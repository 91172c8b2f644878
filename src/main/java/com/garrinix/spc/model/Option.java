package com.garrinix.spc.model;

/**
 * selected is false until setSelected(true). label and value are independent strings that can each
 * be null.
 */
public class Option {
   private String value;
   private boolean selected;
   private String label;

   public String getValue() {
      return value;
   }

   public String getLabel() {
      return label;
   }

   public boolean isSelected() {
      return selected;
   }

   public void setLabel(String serviceName) {
      this.label = serviceName;
   }

   public void setValue(String value) {
      this.value = value;
   }

    public void setSelected(boolean isDefault) {
        this.selected = isDefault;
    }

   public void setHint(String serviceDescription) {

   }

}
