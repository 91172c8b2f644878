package com.garrinix.spc.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the mark-results layout. Subclasses map the views and do the rebinding. All
 * fields are final, so the set of views is fixed once the binding is built.
 */
public abstract class MarkResultsBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final AppCompatTextView countView;
    @NonNull
    public final AppCompatEditText countEdit;
    @NonNull
    public final AppCompatTextView resultsView;
    @NonNull
    public final AppCompatEditText resultsEdit;
    @NonNull
    public final AppCompatTextView gradeView;
    @NonNull
    public final AppCompatTextView scoreView;
    @NonNull
    public final LinearLayout sessionLayout;
    @NonNull
    public final AppCompatTextView messageView;
    @NonNull
    public final LinearLayout sessionAttLayout;
    @NonNull
    public final AppCompatTextView sessionResLayout;
    /**
     * Parameters are matched by position. Subclasses cast mapped views into these slots, so
     * reordering the parameters would silently change which view each field holds.
     */
    protected MarkResultsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView titleView, LinearLayout titleLayout, AppCompatTextView countView,
            AppCompatEditText countEdit, AppCompatTextView resultsView, LinearLayout statusLayout,
            AppCompatEditText resultsEdit, AppCompatTextView gradeView, AppCompatTextView scoreView,
            LinearLayout gradeLayout, LinearLayout scoreLayout, AppCompatTextView messageView,
            LinearLayout sessionAttLayout, LinearLayout sessionResLayout,
            AppCompatTextView sessionResLayout1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.titleLayout = titleLayout;
        this.countView = countView;
        this.countEdit = countEdit;
        this.resultsView = resultsView;
        this.resultsEdit = resultsEdit;
        this.gradeView = gradeView;
        this.scoreView = scoreView;
        this.sessionLayout = gradeLayout;
        this.messageView = messageView;
        this.sessionAttLayout = sessionAttLayout;
        this.sessionResLayout = sessionResLayout1;
    }
}
