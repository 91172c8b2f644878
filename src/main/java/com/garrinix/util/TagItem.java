package com.garrinix.util;

/**
 * One tag of a {@link TagView}: its text, the id of what it names, its text size, and whether it
 * can be deleted or stands for "more" tags left out.
 */
public class TagItem {
    public String id;
    public String text;
    public float size;
    public boolean deletable;
    public boolean more;

    public TagItem(String text) {
        this.text = text;
    }

    public float getTextSize() {
        return size;
    }

    public void setTextSize(float size) {
        this.size = size;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
