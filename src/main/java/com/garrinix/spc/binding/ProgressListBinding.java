/*
 * Holds the three views of a list screen as non-null final fields set once by the constructor: a
 * progress bar, an empty-state text and the RecyclerView. It declares no bound variables.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView emptyText;

    /** list view */
    @NonNull
    public final RecyclerView listView;

    protected ProgressListBinding(Object bindingComponent, View root, int localFieldCount, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView emptyText, @NonNull RecyclerView listView) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its observable slots from
        // it.
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.listView = listView;
    }
}
