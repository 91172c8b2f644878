/*
 * Holds a value with its minimum and maximum as doubles, each 0.0 until set. The setters store
 * what they get, with no check that min ≤ value ≤ max.
 */
package com.garrinix.spc.model;

public class ScoreValues {
    private double minValue;
    private double maxValue;
    private double value;

    public double getValue() {
        return this.value;
    }

    public double getMaxValue() {
        return this.maxValue;
    }

    public double getMinValue() {
        return this.minValue;
    }

    public void setComment(String comment) {
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }
}
