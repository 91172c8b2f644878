/*
 * A mutable lesson entry: kind, title, subtitle, url, id, summary, an optional flag, string tags
 * and child PageInfo entries. Tags grow only through addTag, which creates the list on first use,
 * while children are replaced whole through setChildren.
 */
package com.garrinix.spc.model;

import java.util.ArrayList;

public class LessonItem {
    private String kind;
    private boolean optional;
    private ArrayList<String> tags;
    private String title;
    private String url;
    private String subtitle;
    private String lessonId;
    private String summary;
    private ArrayList<PageInfo> children;

    public ArrayList<PageInfo> getChildren() {
        return this.children;
    }

    public String getSummary() {
        return this.summary;
    }

    public ArrayList<String> getTags() {
        return this.tags;
    }

    public String getKind() {
        return this.kind;
    }

    public void setNote(String note) {
    }

    public String getLessonId() {
        return this.lessonId;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean getOptional() {
        return this.optional;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setChildren(ArrayList<PageInfo> list) {
        this.children = list;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * getTags returns null until the first call. Each call appends, keeping order and duplicates,
     * so adding "a" twice gives [a, a].
     */
    public void addTag(String tag) {
        if (this.tags == null) {
            this.tags = new ArrayList<>();
        }
        this.tags.add(tag);
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }
}
