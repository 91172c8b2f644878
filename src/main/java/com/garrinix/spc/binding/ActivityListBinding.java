package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lxp.recommendation.ui.RibbonViewModel;

/**
 * Base that holds the views of the activity list layout and declares the RibbonViewModel setter.
 * Subclasses pass in the views they found.
 */
public abstract class ActivityListBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton buttonSelectInterest;
    @NonNull
    public final com.google.android.material.chip.ChipGroup chipGroup1;
    @NonNull
    public final com.google.android.material.chip.ChipGroup chipGroup2;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout interestConstraintLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView lxpStripRecyclerView;
    @NonNull
    public final android.widget.LinearLayout noRecommendationLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView appCompatTextView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout selectInterestConstraintLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textViewSeeAll;
    @NonNull
    public final android.widget.ProgressBar timProgressBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout timSeparatorLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView timStripRecyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtRecommendationError;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtTryAgainLater;
    @NonNull
    public final View viewSeparator;

    /**
     * Arguments are positional and several share a type, so a subclass passing views out of order
     * would compile but put the wrong view in a field. filterScroll, extraText and extraTextTwo
     * are taken but not stored, so they cannot be reached through this binding.
     */
    protected ActivityListBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView appCompatTextView
        , com.google.android.material.button.MaterialButton buttonSelectInterest
        , com.google.android.material.chip.ChipGroup chipGroup1
        , com.google.android.material.chip.ChipGroup chipGroup2
        , android.widget.HorizontalScrollView filterScroll
        , androidx.constraintlayout.widget.ConstraintLayout interestConstraintLayout
        , androidx.recyclerview.widget.RecyclerView lxpStripRecyclerView
        , android.widget.LinearLayout noRecommendationLayout
        , androidx.constraintlayout.widget.ConstraintLayout selectInterestConstraintLayout
        , androidx.appcompat.widget.AppCompatTextView extraText
        , androidx.appcompat.widget.AppCompatTextView textViewSeeAll
        , androidx.appcompat.widget.AppCompatTextView extraTextTwo
        , android.widget.ProgressBar timProgressBar
        , androidx.constraintlayout.widget.ConstraintLayout timSeparatorLayout
        , androidx.recyclerview.widget.RecyclerView timStripRecyclerView
        , androidx.appcompat.widget.AppCompatTextView txtRecommendationError
        , androidx.appcompat.widget.AppCompatTextView txtTryAgainLater
        , android.view.View viewSeparator
        ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonSelectInterest = buttonSelectInterest;
        this.chipGroup1 = chipGroup1;
        this.chipGroup2 = chipGroup2;
        this.interestConstraintLayout = interestConstraintLayout;
        this.lxpStripRecyclerView = lxpStripRecyclerView;
        this.noRecommendationLayout = noRecommendationLayout;
        this.appCompatTextView = appCompatTextView;
        this.selectInterestConstraintLayout = selectInterestConstraintLayout;
        this.textViewSeeAll = textViewSeeAll;
        this.timProgressBar = timProgressBar;
        this.timSeparatorLayout = timSeparatorLayout;
        this.timStripRecyclerView = timStripRecyclerView;
        this.txtRecommendationError = txtRecommendationError;
        this.txtTryAgainLater = txtTryAgainLater;
        this.viewSeparator = viewSeparator;
    }

    /**
     * Each subclass decides how setting, replacing or clearing (null) the view model rebinds the
     * views.
     */
    public abstract void setViewModel(@Nullable RibbonViewModel viewModel);
}
