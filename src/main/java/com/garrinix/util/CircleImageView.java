/*
 * onSizeChanged rebuilds a circle path for each new size, and draw clips the canvas to it around
 * the normal drawing, then restores the canvas.
 */
package com.garrinix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture (and background) inside a circle, for avatars and icons.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // The radius is half the shorter side: a 100 by 60 view gets radius 30 centred at (50,
        // 30), cutting off the sides.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        // Before the first size the path is empty, and drawing is left unclipped.
        if (!clip.isEmpty()) {
            canvas.clipPath(clip);
        }
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
