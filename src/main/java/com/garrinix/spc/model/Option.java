/*
 * One choice in a selectable list: value, label and selected state, plus display name, weight
 * flag, id, tag name and text, all plain mutable fields without checks.
 */
package com.garrinix.spc.model;

public class Option {
    private String displayName;
    /**
     * Read by isHasWeight; false until setHasWeight(true) runs.
     */
    private boolean hasWeight;
    private String id;
    private String tagName;
    private String text;
   private String value;
   /**
    * False until setSelected runs; passing true marks the option as the chosen one.
    */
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
      // Whatever is passed is stored as label and returned unchanged by getLabel.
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

    // Read and written by the parsers and screens under these names.

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isHasWeight() {
        return hasWeight;
    }

    public void setHasWeight(boolean hasWeight) {
        this.hasWeight = hasWeight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getText() {
        return text;
    }
}
