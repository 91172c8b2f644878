/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only
 * the members the app calls. It draws the data it is given plainly.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie chart, with the space between them. */
public class PieDataSet extends DataSet<Entry> {
    private float sliceSpace;

    public PieDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float degrees) {
        this.sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
