/*
 * Abstract binding base for a searchable, pull-to-refresh list layout. It holds final references
 * to the search bar controls, filter view, overlay, refresh container and list, and declares
 * setters for a presenter, a refreshing flag and a query LiveData. A concrete subclass supplies
 * those setters and the binding logic. The constructor passes the observed-field count to
 * ViewDataBinding and then only stores the views it is given.
 */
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

public abstract class RefreshableListBinding extends ViewDataBinding {

    /**
     * Together with mPresenter, this field is left for subclasses; this class neither reads nor
     * assigns either one.
     */
    protected MutableLiveData<java.lang.String> mSearchText;
    public final ImageView filterCross;
    public final ImageView searchBack;
    public final ConstraintLayout searchBar;
    public final FrameLayout filterView;
    public final RecyclerView workspaceList;
    public final View overlay;
    public final EditText searchEdit;
    protected WorkspaceSearchViewModel mPresenter;
    public final TextView searchText;
    public final MultiSwipeRefreshLayout refreshContainer;
    public final View search;

    /**
     * The parameter order differs from the field declaration order, so subclasses must pass views
     * in this constructor's order.
     */
    protected RefreshableListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView searchBack
            , View overlay
            , View search
            , FrameLayout filterView
            , MultiSwipeRefreshLayout refreshContainer
            , ConstraintLayout searchBar
            , ImageView filterCross
            , EditText searchEdit
            , TextView searchText
            , RecyclerView workspaceList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchBack = searchBack;
        this.overlay = overlay;
        this.search = search;
        this.filterView = filterView;
        this.refreshContainer = refreshContainer;
        this.searchBar = searchBar;
        this.filterCross = filterCross;
        this.searchEdit = searchEdit;
        this.searchText = searchText;
        this.workspaceList = workspaceList;
    }

    public abstract void setPresenter(WorkspaceSearchViewModel Presenter);

    public abstract void setRefreshing(Boolean Refreshing);

    public abstract void setQuery(MutableLiveData<java.lang.String> SearchText);

}
