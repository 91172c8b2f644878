/*
 * Keeps its own list of tags and rebuilds one wrapping TextView per tag whenever setTags, addTags
 * or removeTag changes that list. A tap on a deletable tag only reports the tag and its position.
 * Removing the tag is left to the listener, for example by calling removeTag, which redraws and
 * renumbers the tags.
 */
package com.garrinix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags in rows that wrap; a deletable tag ends in "×", and a tap on it reports the tag to
 * the delete listener.
 */
public class TagView extends FlexboxLayout {

    public interface OnTagDeleteListener {
        void onTagDeleted(TagView view, TagItem tag, int position);
    }

    /**
     * The view's own list of items; getTags returns this live list, and changes made through it
     * show only after the next redraw.
     */
    private final List<TagItem> tags = new ArrayList<>();
    private OnTagDeleteListener deleteListener;

    public TagView(Context context) {
        super(context);
        setFlexWrap(FlexWrap.WRAP);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setOnTagDeleteListener(OnTagDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public void setTags(List<TagItem> items) {
        tags.clear();
        tags.addAll(items);
        drawTags();
    }

    public void addTags(List<TagItem> items) {
        tags.addAll(items);
        drawTags();
    }

    public void removeTag(int position) {
        // An out-of-range position is ignored, and nothing is redrawn.
        if (position >= 0 && position < tags.size()) {
            tags.remove(position);
            drawTags();
        }
    }

    @Override
    public void removeAllViews() {
        // Clearing the tags here keeps the list and the views in step. drawTags calls
        // super.removeAllViews instead, so that a redraw does not wipe the list.
        tags.clear();
        super.removeAllViews();
    }

    private void drawTags() {
        super.removeAllViews();
        // Vertical padding and margins are half of this, by integer division: 9 px gives 4.
        int padding = Math.round(AppResources.dpToPx(6));
        for (int i = 0; i < tags.size(); i++) {
            final TagItem tag = tags.get(i);
            // The position is fixed at draw time; it stays correct because every change to the
            // list redraws.
            final int position = i;
            TextView view = new TextView(getContext());
            view.setText(tag.deletable ? tag.text + "  \u00d7" : tag.text);
            // The size is in pixels; zero or less keeps the TextView's default size.
            if (tag.size > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tag.size);
            }
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setBackgroundColor(0xFFE0E0E0);
            view.setTextColor(0xFF212121);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            view.setLayoutParams(params);
            if (tag.deletable) {
                view.setOnClickListener(v -> {
                    if (deleteListener != null) {
                        deleteListener.onTagDeleted(TagView.this, tag, position);
                    }
                });
            }
            addView(view);
        }
    }
}
