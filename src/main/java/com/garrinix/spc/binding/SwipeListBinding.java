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
    public final View emptyView;
    public final View divider;
    public final MultiSwipeRefreshLayout swipeRefresh;
    public final Spinner spinner;
    public final RecyclerView recyclerView;

    public abstract void setAdapter(WorkspaceViewModel adapterHolder2);

    /**
     * The plain View argument becomes divider. Several parameters share the View type, so a
     * swapped argument compiles unnoticed.
     */
    protected SwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView emptyIcon, View emptyView, View view, Spinner spinner2, MultiSwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.divider = view;
        this.spinner = spinner2;
        this.swipeRefresh = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }
}
