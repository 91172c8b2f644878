/*
 * Keeps a title and a value text view for a layout that shows a ProficiencyLevel. Storing and
 * displaying that summary is left to subclasses through setSummary.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.assessment.ProficiencyLevel;

public abstract class TextPairBinding extends ViewDataBinding {

    public final TextView titleLabel;

    public final TextView valueLabel;

    /**
     * Null until a subclass writes it. setSummary accepts null, so any reader of this field must
     * allow for it.
     */
    protected ProficiencyLevel summary;

    protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView titleLabel, android.widget.TextView valueLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLabel = titleLabel;
        this.valueLabel = valueLabel;
    }

    public abstract void setSummary(@Nullable ProficiencyLevel summary);
}
