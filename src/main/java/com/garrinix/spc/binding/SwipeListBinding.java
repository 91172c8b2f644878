/*
 * Declares the binding base for a pull-to-refresh page list. It exposes a MultiSwipeRefreshLayout,
 * a RecyclerView, a filter Spinner, an empty-state view and a divider, plus a WorkspaceViewModel
 * that subclasses store through setAdapter.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.pageinfo.workspace.WorkspaceViewModel;
import com.garrinix.spc.customviews.MultiSwipeRefreshLayout;

public abstract class SwipeListBinding extends ViewDataBinding {
    protected WorkspaceViewModel adapterHolder;
    public final View noWhatsnewPages;
    public final View pageDivider;
    public final MultiSwipeRefreshLayout refreshContainer;
    public final Spinner pageFilter;
    public final RecyclerView rvPageList;

    public abstract void setAdapter(WorkspaceViewModel adapterHolder2);

    /**
     * Returns adapterHolder, which is null until a subclass stores a value.
     */
    public WorkspaceViewModel getAdapter() {
        return adapterHolder;
    }

    /**
     * The plain View argument becomes pageDivider. Several parameters share the View type, so a
     * swapped argument compiles unnoticed.
     */
    protected SwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView emptyIcon, View noWhatsnewPages, View view, Spinner spinner2, MultiSwipeRefreshLayout swipeRefreshLayout, RecyclerView rvPageList) {
        super(_bindingComponent, _root, _localFieldCount);
        // noWhatsnewPages is the second argument, coming after the ImageView.
        this.noWhatsnewPages = noWhatsnewPages;
        this.pageDivider = view;
        this.pageFilter = spinner2;
        this.refreshContainer = swipeRefreshLayout;
        this.rvPageList = rvPageList;
    }
}
