/*
 * Keeps only a title, a label and a count; every other setter has an empty body and discards its
 * argument, which is why getters exist for just those three values.
 */
package com.garrinix.spc.model;

public class ItemOptions {
    private String title;
    private String label;
    private int count;

    /**
     * Calls to this and the other body-less setters accept any input, null included, and change no
     * state.
     */
    public void setUrl(String url) {
    }

    public void setSubtitle(String subtitle) {
    }

    public void setTag(String tag) {
    }

    public void setIcon(String icon) {
    }

    public void setColor(String color) {
    }

    public void setStyle(String style) {
    }

    public void setOrder(String order) {
    }

    public void setKind(String kind) {
    }

    public void setSummary(String summary) {
    }

    public void setHint(String hint) {
    }

    public void setCaption(String caption) {
    }


    /**
     * count has no range check, so a negative value is stored as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setMessage(String message) {
    }

    public String getLabel() {
        return label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setBadge(String badge) {
    }

    public void setGroup(String group) {
    }

    public void setHeader(String header) {
    }

    public void setNote(String note) {
    }

    public void setWidth(int width) {
    }

    public void setLimit(int limit) {
    }

    public void setFooter(String footer) {
    }
}
