/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only
 * the members the app calls. It draws the data it is given plainly.
 */
package com.github.mikephil.charting.components;

/** The chart's legend: the label of each colour. */
public class Legend extends ComponentBase {
}
