/*
 * A mutable section of LessonItem entries: a label, three separate lists (all items, required and
 * optional), an editable flag, a visibility flag and a count. Lists are kept by reference, and
 * count is set on its own, so nothing ties it to any list's size.
 */
package com.garrinix.spc.model;

import java.util.ArrayList;

public class SectionInfo {
    private String label;
    private ArrayList<LessonItem> optionalItems;
    private ArrayList<LessonItem> requiredItems;
    private ArrayList<LessonItem> items;
    private boolean editable;
    private boolean enabledFlag;
    private int count;

    public ArrayList<LessonItem> getRequiredItems() {
        return this.requiredItems;
    }

    public void setOptionalItems(ArrayList<LessonItem> list) {
        this.optionalItems = list;
    }

    public ArrayList<LessonItem> getOptionalItems() {
        return this.optionalItems;
    }

    public ArrayList<LessonItem> getItems() {
        return this.items;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Visibility is stored in enabledFlag, which getVisible and setVisible are the only accessors
     * for.
     */
    public boolean getVisible() {
        return this.enabledFlag;
    }

    public boolean getEditable() {
        return this.editable;
    }

    public void setRequiredItems(ArrayList<LessonItem> list) {
        this.requiredItems = list;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setItems(ArrayList<LessonItem> list) {
        this.items = list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLabel() {
        return this.label;
    }

    public void setVisible(boolean visible) {
        this.enabledFlag = visible;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
