/*
 * Binds a list screen of offerings: a RecyclerView with an empty-state text inside a
 * MultiSwipeRefreshLayout, plus a search bar made of a container, two image views, an edit field
 * and a text label. Three variables have abstract setters for a generated subclass to implement:
 * the view model, the offerings LiveData and the title. Their concrete getters return the
 * protected m-fields, which stay null until a setter has stored a value.
 */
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

public abstract class ListScreenBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView classList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView filterCross;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final MultiSwipeRefreshLayout refreshContainer;

  @NonNull
  public final ConstraintLayout search;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final View view6;

  protected OfferingsViewModel mViewModel;

  /**
   * Typed as MediatorLiveData, so setItems accepts only that class. A plain LiveData or
   * MutableLiveData of the same list does not compile as an argument.
   */
  protected MediatorLiveData<Resource<ArrayList<Offering>>> mItems;

  /**
   * Holds the title LiveData, not the string itself; the current text is its value, which may be
   * null.
   */
  protected MutableLiveData<String> mTitle;

  /**
   * Arguments are assigned by position. Swapping two views of the same type, such as filterCross and
   * searchBack, still compiles but binds the wrong view.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView classList, TextView emptyView, ImageView filterCross, FrameLayout overlay,
      MultiSwipeRefreshLayout refreshContainer, ConstraintLayout search, ImageView searchBack,
      EditText searchEdit, TextView searchText, View view6) {
    // The base constructor must run before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.classList = classList;
    this.emptyView = emptyView;
    this.filterCross = filterCross;
    this.overlay = overlay;
    this.refreshContainer = refreshContainer;
    this.search = search;
    this.searchBack = searchBack;
    this.searchEdit = searchEdit;
    this.searchText = searchText;
    this.view6 = view6;
  }

  /**
   * Implemented by the generated subclass. getViewModel only reflects the value once the subclass
   * has stored it in mViewModel.
   */
  public abstract void setViewModel(@Nullable OfferingsViewModel viewModel);

  public OfferingsViewModel getViewModel() {
      return mViewModel;
  }

  public abstract void setItems(@Nullable MediatorLiveData<Resource<ArrayList<Offering>>> items);

  public MediatorLiveData<Resource<ArrayList<Offering>>> getItems() {
      return mItems;
  }

  public abstract void setTitle(@Nullable MutableLiveData<String> title);

  public MutableLiveData<String> getTitle() {
      return mTitle;
  }
}
