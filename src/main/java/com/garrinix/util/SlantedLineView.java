package com.garrinix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line from the bottom left to the top right corner, drawn in the default or the selected
 * colour, that joins the steps of a requisition's progress.
 */
public class SlantedLineView extends View {

    public static final int DEFAULT_COLOUR = 0xFFBDBDBD;
    public static final int SELECTED_COLOUR = 0xFF1565C0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, getHeight(), getWidth(), 0, paint);
    }
}
