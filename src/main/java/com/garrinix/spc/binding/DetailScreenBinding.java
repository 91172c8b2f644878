/*
 * Binds a searchable, filterable list screen. It holds the header, search bar, overlay, list,
 * summary card and app bar views, a nested ProgressButtonBindingBase for loading, and six binding
 * variables. A generated subclass implements the abstract setters. The getters here return the
 * protected m-fields, so a getter sees a value only once the subclass setter has stored it there.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.skill.filter.SkillFilterViewModel;
import app.skills.filter.SkillDataHolder;
import app.skills.filter.SkillSummaryCount;
import app.network.resource.Action;
import app.network.resource.Resource;

public abstract class DetailScreenBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView filterCross;

  /**
   * This is a child binding rather than a View. Reach its views through its own fields or
   * getRoot(), and its variables through its own setters.
   */
  @NonNull
  public final ProgressButtonBindingBase loading;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View noSkills;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final RecyclerView skillList;

  @NonNull
  public final CardView summary;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Null until the subclass's setViewModel stores a value; getViewModel returns this field
   * unchanged.
   */
  protected SkillFilterViewModel mViewModel;

  protected MutableLiveData<String> mTitle;

  /**
   * Null until setState stores a value; the setter also accepts null.
   */
  protected Action mState;

  /**
   * Holds a LiveData reference, not a snapshot of its value. Reading the data means reading
   * getItems().getValue(), which may be null before anything is posted.
   */
  protected LiveData<Resource<SkillDataHolder>> mItems;

  protected SkillSummaryCount mFilter;

  /**
   * This is a boxed Integer, so it can be null. Unboxing getPosition() into an int without a null
   * check throws NullPointerException.
   */
  protected Integer mPosition;

  protected DetailScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView filterCross, ProgressButtonBindingBase loading,
      NestedScrollView scrollContainer, View topDivider, View noSkills, FrameLayout overlay,
      ConstraintLayout contentLayout, ImageView searchBack, EditText searchEdit, TextView searchText,
      RecyclerView skillList, CardView summary, ConstraintLayout footerLayout, TextView titleText,
      TextView statusText, TextView footerText, TextView headerText, AppBarLayout appBar) {
    // The base constructor must run first, before loading is registered as a nested binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.filterCross = filterCross;
    this.loading = loading;
    // loading is itself a binding. Registering it as nested sends its rebind requests through this
    // binding.
    setContainedBinding(this.loading);
    this.topDivider = topDivider;
    this.noSkills = noSkills;
    this.overlay = overlay;
    this.searchBack = searchBack;
    this.searchEdit = searchEdit;
    this.searchText = searchText;
    this.skillList = skillList;
    this.summary = summary;
    this.headerText = headerText;
    this.appBar = appBar;
  }

  /**
   * Implemented by the generated subclass. Because getViewModel reads mViewModel, the value shows
   * there only after the subclass stores it.
   */
  public abstract void setViewModel(@Nullable SkillFilterViewModel viewModel);

  public SkillFilterViewModel getViewModel() {
      return mViewModel;
  }

  public abstract void setTitle(@Nullable MutableLiveData<String> title);

  public MutableLiveData<String> getTitle() {
      return mTitle;
  }

  public abstract void setState(@Nullable Action state);

  public Action getState() {
      return mState;
  }

  public abstract void setItems(@Nullable LiveData<Resource<SkillDataHolder>> items);

  public LiveData<Resource<SkillDataHolder>> getItems() {
      return mItems;
  }

  public abstract void setFilter(@Nullable SkillSummaryCount filter);

  public abstract void setPosition(@Nullable Integer position);

  public Integer getPosition() {
      return mPosition;
  }
}
