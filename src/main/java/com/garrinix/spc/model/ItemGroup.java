/*
 * Pairs a title with a list of LearnerProgress items. items is package-private, and setHint and
 * setNote store nothing.
 */
package com.garrinix.spc.model;

import java.util.List;

public class ItemGroup {
    private String title;
    List<LearnerProgress> items;

    public void setHint(String hint) {
    }

    public void setNote(String note) {
    }

    public String getTitle() {
        return title;
    }

    public List<LearnerProgress> getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<LearnerProgress> items) {
        this.items = items;
    }
}
