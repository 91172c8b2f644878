package com.garrinix.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The 0 to 10 scale of "how likely are you to recommend": a tap on a number submits it.
 */
public class SabaRatingImpression extends LinearLayout {

    private static final int MAX_RATING = 10;

    public interface Listener {
        void submitRating(int rating);
    }

    private Listener listener;

    public SabaRatingImpression(Context context) {
        this(context, null);
    }

    public SabaRatingImpression(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int rating = 0; rating <= MAX_RATING; rating++) {
            final int value = rating;
            TextView number = new TextView(context);
            number.setText(String.valueOf(rating));
            number.setGravity(Gravity.CENTER);
            number.setTextColor(Color.WHITE);
            number.setBackgroundColor(rating <= 6 ? 0xFFC62828 : rating <= 8 ? 0xFFF9A825 : 0xFF2E7D32);
            number.setOnClickListener(v -> {
                if (listener != null) {
                    listener.submitRating(value);
                }
            });
            addView(number, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
