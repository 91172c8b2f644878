package com.garrinix.spc.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.customviews.MultiSwipeRefreshLayout;

import app.workspace.filter.WorkspaceSearchViewModel;

/**
 * Holds the views of a refreshable, searchable list layout. Subclasses supply them from the mapped
 * view array and implement the three setters. The view fields are final and fixed for the
 * binding's life, while the presenter and search text can be replaced.
 */
public abstract class RefreshableListBinding extends ViewDataBinding {

    protected MutableLiveData<java.lang.String> mSearchText;
    public final ImageView addButton;
    public final ImageView backButton;
    public final ConstraintLayout buttonLayout;
    public final FrameLayout filterView;
    public final RecyclerView itemList;
    public final View overlayView;
    public final EditText searchInput;
    protected WorkspaceSearchViewModel mPresenter;
    public final TextView titleView;
    public final MultiSwipeRefreshLayout swipeRefresh;
    public final View view;

    protected RefreshableListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backButton
            , View overlayView
            , View view
            , FrameLayout filterView
            , MultiSwipeRefreshLayout swipeRefresh
            , ConstraintLayout buttonLayout
            , ImageView addButton
            , EditText searchInput
            , TextView titleView
            , RecyclerView itemList) {
        // The local field count tells the base class how many observable slots subclasses may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.overlayView = overlayView;
        this.view = view;
        this.filterView = filterView;
        this.swipeRefresh = swipeRefresh;
        this.buttonLayout = buttonLayout;
        this.addButton = addButton;
        this.searchInput = searchInput;
        this.titleView = titleView;
        this.itemList = itemList;
    }

    public abstract void setPresenter(WorkspaceSearchViewModel Presenter);

    public abstract void setRefreshing(Boolean Refreshing);

    public abstract void setQuery(MutableLiveData<java.lang.String> SearchText);

}
