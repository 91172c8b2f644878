package com.garrinix.spc.model;

/**
 * Page entry with code, title, enabled flag, index and total. Index and total are stored as given.
 * Nothing checks index against total, so callers keep it in range.
 */
public class PageInfo {
    private String blankIndex;
    private int choiceGroup;
    private boolean correct;
    private String html;
    private int ordinal;
    private String text;
    private String type;
    private String code;
    private String title;
    private boolean enabled;
    private int index;
    private int total;

    public void setSummary(String summary) {
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Read and written by the parsers and screens under these names.

    public String getBlankIndex() {
        return blankIndex;
    }

    public void setChoiceGroup(int choiceGroup) {
        this.choiceGroup = choiceGroup;
    }

    /** The 1-based blank that this option fills, in a fill-in-the-blanks question. */
    public int getChoiceGroup() {
        return choiceGroup;
    }

    /** The choice lists show a correct option as enabled. */
    public void setCorrect(boolean correct) {
        this.correct = correct;
        this.enabled = correct;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /** A choice's id in a response is its ordinal. */
    public int getId() {
        return ordinal;
    }

    /** The ordinal is the option's number in a response; the choice lists read it as index. */
    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
        this.index = ordinal;
    }

    /** The choice lists show the option's text as its code or title. */
    public void setText(String text) {
        this.text = text;
        this.code = text;
        this.title = text;
    }

    public void setType(String type) {
        this.type = type;
    }
}
