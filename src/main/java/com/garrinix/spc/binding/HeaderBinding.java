/*
 * Holds a header layout's text views and an included GradeSummaryBinding, and declares setSession
 * for binding a ProficiencyLevel that a subclass stores in mSession.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.assessment.ProficiencyLevel;

public abstract class HeaderBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView biComment;
    @NonNull
    public final android.widget.TextView subtitleText;
    /**
     * Marked nullable, unlike the other views, so callers must check it before use.
     */
    @Nullable
    public final com.garrinix.spc.binding.GradeSummaryBinding progressBar;
    @NonNull
    public final android.widget.TextView textView14;
    @Nullable
    protected ProficiencyLevel mSession;

    protected HeaderBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView biComment
        , android.widget.TextView subtitleText
        , android.view.View divider
        , com.garrinix.spc.binding.GradeSummaryBinding progressBar
        , android.widget.TextView textView14
        ) {
        super(bindingComponent, root, localFieldCount);
        this.biComment = biComment;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        // Must follow the assignment because it reads the field. It makes the included binding's
        // rebind requests run through this binding.
        setContainedBinding(this.progressBar);
        this.textView14 = textView14;
    }

    public abstract void setSession(@Nullable ProficiencyLevel Session);
}
