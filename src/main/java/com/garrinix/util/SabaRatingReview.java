package com.garrinix.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinix.spc.model.AccessProfile;
import com.garrinix.spc.model.ConnectionInfo;
import com.garrinix.spc.model.WorkItem;

import java.util.List;

/**
 * The rating levels of a review item in a row (each level's name, its id kept in the username of
 * the parser's ConnectionInfo). The chosen level is marked; when the row is enabled a tap on a
 * level marks it and hands its id to the listener.
 */
public class SabaRatingReview extends LinearLayout {

    public interface RatingListener {
        void onRatingSelected(String ratingId);
    }

    public SabaRatingReview(Context context) {
        this(context, null);
    }

    public SabaRatingReview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The read-only row of a list item, aligned by gravity. */
    public void bind(List<ConnectionInfo> ratings, String selectedId, Context context, int gravity, boolean enabled,
            RatingListener listener, AccessProfile section, WorkItem review) {
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        showRatings(ratings, selectedId, context, 1, enabled, listener, section, review);
    }

    /** linesPerLevel bounds the lines of each level's name. */
    public void showRatings(List<ConnectionInfo> ratings, String selectedId, Context context, int linesPerLevel, boolean enabled,
            RatingListener listener, AccessProfile section, WorkItem review) {
        removeAllViews();
        if (ratings == null) {
            return;
        }
        for (ConnectionInfo rating : ratings) {
            TextView level = new TextView(context);
            level.setText(rating.getHost());
            level.setMaxLines(linesPerLevel);
            level.setGravity(Gravity.CENTER);
            level.setPadding(8, 8, 8, 8);
            boolean selected = rating.getUsername() != null && rating.getUsername().equals(selectedId);
            level.setSelected(selected);
            level.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            level.setBackgroundColor(selected ? 0xFF1565C0 : 0xFFE0E0E0);
            level.setEnabled(enabled);
            if (enabled && listener != null) {
                level.setOnClickListener(v -> {
                    showRatings(ratings, rating.getUsername(), context, linesPerLevel, enabled, listener, section, review);
                    listener.onRatingSelected(rating.getUsername());
                });
            }
            addView(level, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
