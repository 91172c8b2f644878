package com.garrinix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label turned to read from bottom to top, for the side of a chart: its text runs along the
 * view's height, which it takes as its length, and its lines stack across the view's width.
 */
public class VerticalTextView extends AppCompatTextView {

    private boolean vertical;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyRotation() {
        vertical = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!vertical) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Laid out as a line across the height, then turned.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!vertical) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.translate(0, getHeight());
        canvas.rotate(-90f);
        getPaint().setColor(getCurrentTextColor());
        getPaint().drawableState = getDrawableState();
        int textHeight = getLayout().getHeight();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + Math.max(0, (getWidth() - getExtendedPaddingTop() - getExtendedPaddingBottom() - textHeight) / 2));
        getLayout().draw(canvas);
        canvas.restore();
    }
}
