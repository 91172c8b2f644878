/*
 * A mutable filter entry holding a title, label, path, count, three boolean states and a list of
 * tag strings, each read back exactly as last set.
 */
package com.garrinix.spc.model;

import java.util.ArrayList;

public class FilterState {
    private String  title;
    private String  label;
    /**
     * count starts at 0, and open, selected and ready start false.
     */
    private int     count;
    private boolean open;
    private boolean selected;
    private boolean ready;
    /**
     * setTags keeps the given list and getTags returns that same list, so edits through either
     * reference are seen by both. It is null until setTags runs.
     */
    private ArrayList<String> tags;
    private String  path;

    public void setCount(int count) {
        this.count = count;
    }

    public void setReady(boolean state) {
        this.ready = state;
    }

    public boolean isReady() {
        return ready;
    }

    public void setSelected(boolean state) {
        this.selected = state;
    }

    public boolean isOpen() {
        return open;
    }

    public ArrayList<String> getTags() {
        return this.tags;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setVisible(boolean state) {

    }

    public String getPath() {
        return path;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOpen(boolean state) {
        this.open = state;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
