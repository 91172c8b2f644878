/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only
 * the members the app calls. It draws the data it is given plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

/** Slices as shares of the total value, with an optional hole in the middle. */
public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private boolean holeTransparent;
    private boolean drawHole = true;
    private boolean usePercentValues;
    private boolean drawSliceText = true;

    public PieChart(Context context) {
        super(context);
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setHoleColorTransparent(boolean enabled) {
        this.holeTransparent = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) return;
        List<Entry> entries = data.getDataSet().getValues();
        float total = 0;
        for (Entry entry : entries) total += entry.getVal();
        if (total <= 0) return;
        // The pie centres on the view and ignores the setExtraOffsets values, which the library
        // takes off its drawing area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF box = new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        float space = data.getDataSet().getSliceSpace();
        float start = -90;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getVal() / total;
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(box, start + space / 2, Math.max(0, sweep - space), true, paint);
            // Percent values replace the slice's label here, and the data set's drawValues flag is
            // unused; the library draws values and labels separately.
            if (drawSliceText && data.getXVals() != null && i < data.getXVals().size()) {
                double middle = Math.toRadians(start + sweep / 2);
                String text = usePercentValues ? Math.round(100 * entries.get(i).getVal() / total) + "%" : data.getXVals().get(i);
                canvas.drawText(text, cx + (float) Math.cos(middle) * size / 3, cy + (float) Math.sin(middle) * size / 3, textPaint);
            }
            start += sweep;
        }
        if (drawHole && !holeTransparent) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, size / 2 * holeRadius / 100f, paint);
        }
    }
}
