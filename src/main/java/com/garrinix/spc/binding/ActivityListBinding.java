/*
 * Holds typed references to the views of a list screen and declares the setter that binds a
 * RibbonViewModel to them. A subclass finds the views and passes them to the protected
 * constructor, which stores each one in a public final field so callers can reach it without a
 * lookup. Model values reach the views only through the subclass's setViewModel.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lxp.recommendation.ui.RibbonViewModel;

/**
 * Abstract, so it is only ever created as a subclass. Every view field is final and set once in
 * the constructor, so it refers to the same view for the life of the binding.
 */
public abstract class ActivityListBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @NonNull
    public final com.google.android.material.chip.ChipGroup chipGroup1;
    @NonNull
    public final com.google.android.material.chip.ChipGroup chipGroup2;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    @NonNull
    public final android.widget.LinearLayout emptyLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView countText;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView secondList;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView emptyText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView errorText;
    @NonNull
    public final View divider;

    /**
     * Views arrive by position, so a subclass must pass them in exactly this order. Several
     * parameters share a type, such as the two ChipGroups and the two RecyclerViews, so swapping
     * them still compiles but binds the wrong view to a field.
     */
    protected ActivityListBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , com.google.android.material.button.MaterialButton actionButton
        , com.google.android.material.chip.ChipGroup chipGroup1
        , com.google.android.material.chip.ChipGroup chipGroup2
        , android.widget.HorizontalScrollView filterScroll
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.recyclerview.widget.RecyclerView itemList
        , android.widget.LinearLayout emptyLayout
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , androidx.appcompat.widget.AppCompatTextView extraText
        , androidx.appcompat.widget.AppCompatTextView countText
        , androidx.appcompat.widget.AppCompatTextView extraTextTwo
        , android.widget.ProgressBar progressBar
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , androidx.recyclerview.widget.RecyclerView secondList
        , androidx.appcompat.widget.AppCompatTextView emptyText
        , androidx.appcompat.widget.AppCompatTextView errorText
        , android.view.View divider
        ) {
        // The base constructor must run before the fields are set. localFieldCount tells
        // ViewDataBinding how many observable slots to reserve for this binding.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.chipGroup1 = chipGroup1;
        this.chipGroup2 = chipGroup2;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.emptyLayout = emptyLayout;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.countText = countText;
        this.progressBar = progressBar;
        this.footerLayout = footerLayout;
        this.secondList = secondList;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.divider = divider;
    }

    /**
     * Null is allowed here, and how the views then look is left to the implementing subclass.
     */
    public abstract void setViewModel(@Nullable RibbonViewModel viewModel);
}
