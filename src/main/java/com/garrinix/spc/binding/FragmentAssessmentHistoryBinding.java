/*
 * Declares the binding base for a layout with one RecyclerView, exposed as recyclerView, and an
 * isEnabled flag.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentAssessmentHistoryBinding extends ViewDataBinding {
    protected boolean isEnabled;
    public final RecyclerView recyclerView;

    /**
     * Subclasses keep the value in isEnabled.
     */
    public abstract void setEnabled(boolean Enabled);

    protected FragmentAssessmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView2;
    }
}
