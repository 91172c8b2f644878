package com.garrinix.spc.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.customviews.MultiSwipeRefreshLayout;

import java.util.ArrayList;

import app.classlist.ui.OfferingsViewModel;
import app.instructor.classlist.Offering;
import app.network.resource.Resource;

/**
 * Binding for an offerings list screen with a search field, pull-to-refresh, an empty-state text
 * and icon, and a count. Subclasses implement the three setters.
 */
public abstract class ListScreenBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MultiSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View divider;

  protected OfferingsViewModel mViewModel;

  protected MediatorLiveData<Resource<ArrayList<Offering>>> mItems;

  protected MutableLiveData<String> mTitle;

  /**
   * Arguments are assigned by position. Swapping two views of the same type, such as emptyIcon and
   * searchIcon, still compiles but binds the wrong view.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler, TextView emptyText, ImageView emptyIcon, FrameLayout container,
      MultiSwipeRefreshLayout swipeRefresh, ConstraintLayout contentLayout, ImageView searchIcon,
      EditText searchInput, TextView countText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.emptyText = emptyText;
    this.emptyIcon = emptyIcon;
    this.container = container;
    this.swipeRefresh = swipeRefresh;
    this.contentLayout = contentLayout;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.countText = countText;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable OfferingsViewModel viewModel);

  /**
   * Accepts null, so a subclass must bind without items present.
   */
  public abstract void setItems(@Nullable MediatorLiveData<Resource<ArrayList<Offering>>> items);

  public abstract void setTitle(@Nullable MutableLiveData<String> title);
}
