/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only
 * the members the app calls. It draws the data it is given plainly.
 */
package com.github.mikephil.charting.components;

/** A value axis; its maximum scales the bars (0: the largest value). */
public class YAxis extends AxisBase {
    protected float axisMaxValue;

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }
}
