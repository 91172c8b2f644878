/*
 * Holds screen state: the selection flag starts false, and the impression list starts empty and is
 * never replaced, so callers fill it through getItems.
 */
package app.impression;

import app.impression.bean.ImpressionBean;

import java.util.ArrayList;

/**
 * Holds the selection flag and the list of impressions.
 */
public final class ImpressionScreenState {

    private boolean selected;
    private ArrayList<ImpressionBean> items = new ArrayList<>();

    public final boolean isSelected() {
        return this.selected;
    }

    public final ArrayList<ImpressionBean> getItems() {
        return this.items;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
