/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only
 * the members the app calls. It draws the data it is given plainly.
 */
package com.github.mikephil.charting.components;

/** An axis: whether its grid lines are drawn. */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
