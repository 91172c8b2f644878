package com.garrinix.spc.model;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class TopicType {
    private String commentTheme;
    private String title;

    public String getCommentTheme() {
        return commentTheme;
    }

    public String getTitle() {
        return title;
    }
}
