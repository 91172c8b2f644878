package com.garrinix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line across the view, from a height on the left to a height on the right (bottom left to
 * top right unless set), drawn in the default or the selected colour, that joins the steps of a
 * requisition's progress.
 */
public class SlantedLineView extends View {

    public static final int DEFAULT_COLOUR = 0xFFBDBDBD;
    public static final int SELECTED_COLOUR = 0xFF1565C0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Heights of the line's two ends, as fractions of the view's height from the bottom. */
    private float startHeight = 0f;
    private float endHeight = 1f;

    public SlantedLineView(Context context) {
        this(context, null);
    }

    public SlantedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(AppResources.getResources() != null ? AppResources.dpToPx(2) : 4);
        paint.setColor(DEFAULT_COLOUR);
    }

    public void setColour(int colour) {
        paint.setColor(colour);
        invalidate();
    }

    public void setStartHeight(float startHeight) {
        this.startHeight = startHeight;
        invalidate();
    }

    public void setEndHeight(float endHeight) {
        this.endHeight = endHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, getHeight() * (1 - startHeight), getWidth(), getHeight() * (1 - endHeight), paint);
    }
}
