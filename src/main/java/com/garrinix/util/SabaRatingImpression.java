/*
 * Lays out one equal-width tappable face for each entry of FACES, coloured by the same index of
 * COLOURS; a tap passes that index to the listener as the rating.
 */
package com.garrinix.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The impression's rating: happy, neutral or sad, submitted as 0, 1 or 2 (the values its
 * listener maps to a sentiment) by a tap on one of the three.
 */
public class SabaRatingImpression extends LinearLayout {

    private static final String[] FACES = {"\uD83D\uDE42", "\uD83D\uDE10", "\uD83D\uDE41"};
    /**
     * Read by the same index as FACES, so it needs at least as many entries.
     */
    private static final int[] COLOURS = {0xFF2E7D32, 0xFFF9A825, 0xFFC62828};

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
        for (int rating = 0; rating < FACES.length; rating++) {
            // A final copy of the loop index for the click lambda; the first face submits 0 and
            // the third submits 2.
            final int value = rating;
            TextView number = new TextView(context);
            number.setText(FACES[rating]);
            number.setGravity(Gravity.CENTER);
            number.setTextColor(Color.WHITE);
            number.setBackgroundColor(COLOURS[rating]);
            number.setOnClickListener(v -> {
                // Taps made before setListener are ignored.
                if (listener != null) {
                    listener.submitRating(value);
                }
            });
            // Zero width with weight 1 splits the row into equal thirds.
            addView(number, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
