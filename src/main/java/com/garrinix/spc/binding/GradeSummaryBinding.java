/*
 * Declares the typed view handles and three nullable Integer variables (score, minScore, maxScore)
 * for a grade summary layout, leaving the three setters to a concrete subclass. The constructor
 * stores nine of the passed views in public final fields, so callers reach the views directly.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GradeSummaryBinding extends ViewDataBinding {

    /**
     * Integer rather than int, so each variable stays null until its setter assigns a value.
     */
    protected Integer score;

    protected Integer minScore;

    protected Integer maxScore;

    public final Guideline topGuideline;

    public final TextView titleText;

    public final ConstraintLayout markerContainer;

    public final TextView valueText;

    public final Guideline bottomGuideline;

    public final TextView labelText;

    public final ProgressBar seek;

    public final View divider;

    public final TextView subtitleText;

    protected GradeSummaryBinding(Object bindingComponent, View root, int localFieldCount, Guideline topGuideline, TextView titleText, ConstraintLayout markerContainer, Guideline midGuideline, TextView valueText, Guideline bottomGuideline, TextView labelText, ProgressBar seek, View divider, Guideline endGuideline, TextView subtitleText) {
        // localFieldCount is passed to ViewDataBinding unchanged and sets how many observable
        // slots a subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.topGuideline = topGuideline;
        this.titleText = titleText;
        this.markerContainer = markerContainer;
        this.valueText = valueText;
        this.bottomGuideline = bottomGuideline;
        this.labelText = labelText;
        this.seek = seek;
        this.divider = divider;
        this.subtitleText = subtitleText;
    }

    /**
     * Subclasses decide how each value reaches the views; null is allowed by the Integer type.
     */
    public abstract void setScore(Integer score);

    public abstract void setMinScore(Integer minScore);

    public abstract void setMaxScore(Integer maxScore);
}
