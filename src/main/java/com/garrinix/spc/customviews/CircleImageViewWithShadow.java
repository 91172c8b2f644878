package com.garrinix.spc.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.garrinix.util.CircleImageView;

/**
 * A round image with the elevation shadow of a card, for the profile picture on the dashboard.
 */
public class CircleImageViewWithShadow extends CircleImageView {

    public CircleImageViewWithShadow(Context context) {
        super(context);
    }

    public CircleImageViewWithShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getElevation() == 0f) {
            setElevation(4 * getResources().getDisplayMetrics().density);
        }
    }
}
