package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.assessment.ProficiencyLevel;

/**
 * Base for a header bound to one ProficiencyLevel, with an included GradeSummaryBinding.
 */
public abstract class HeaderBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @Nullable
    public final com.garrinix.spc.binding.GradeSummaryBinding includedLayout;
    @NonNull
    public final android.widget.TextView footerText;
    @Nullable
    protected ProficiencyLevel mSession;

    protected HeaderBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.view.View divider
        , com.garrinix.spc.binding.GradeSummaryBinding includedLayout
        , android.widget.TextView footerText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.includedLayout = includedLayout;
        // Registers the include so its bindings run together with this one. The field itself is
        // nullable.
        setContainedBinding(this.includedLayout);
        this.footerText = footerText;
    }

    public abstract void setSession(@Nullable ProficiencyLevel Session);
}
