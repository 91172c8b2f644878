/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only
 * the members the app calls. It draws the data it is given plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** Bars from the left edge, one row each, scaled to the left axis maximum, each with its value. */
public class HorizontalBarChart extends Chart<BarData> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    /** Kept as the library keeps it: the grid background is drawn only once enabled, which it is not by default. */
    private int gridBackgroundColor;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) return;
        List<BarEntry> entries = data.getDataSet().getValues();
        if (entries == null || entries.isEmpty()) return;
        float max = axisLeft.getAxisMaxValue();
        for (BarEntry entry : entries) max = Math.max(max, entry.getVal());
        float left = getPaddingLeft() + offsetLeft;
        float width = getWidth() - getPaddingRight() - offsetRight - left;
        float top = getPaddingTop() + offsetTop;
        float rowHeight = (getHeight() - getPaddingBottom() - offsetBottom - top) / entries.size();
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            float length = max <= 0 ? 0 : width * entry.getVal() / max;
            paint.setColor(data.getDataSet().getColor(i));
            float y = top + i * rowHeight;
            canvas.drawRect(left, y + rowHeight * 0.2f, left + length, y + rowHeight * 0.8f, paint);
            if (data.getDataSet().isDrawValuesEnabled() && data.getXVals() != null && i < data.getXVals().size()) {
                // After the bar's end, or inside it where the bar leaves no room for the value.
                String value = data.getXVals().get(i);
                float x = Math.min(left + length + 4, getWidth() - getPaddingRight() - textPaint.measureText(value) - 4);
                canvas.drawText(value, Math.max(left, x), y + rowHeight * 0.65f, textPaint);
            }
        }
    }
}
