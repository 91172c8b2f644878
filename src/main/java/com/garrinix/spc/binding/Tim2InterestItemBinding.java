/*
 * Binding for one interest chip. It keeps the Chip view, declares a MeTimeInterest item variable
 * for a generated subclass to set, and offers static inflate methods that create the binding from
 * the tim2_interest_item layout.
 */
package com.garrinix.spc.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.garrinix.spcvems.R;

import app.metime.interest.model.MeTimeInterest;

public abstract class Tim2InterestItemBinding extends ViewDataBinding {
  @NonNull
  public final Chip chip;

  /**
   * Null until the subclass's setItem stores a value.
   */
  protected MeTimeInterest mItem;

  protected Tim2InterestItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chip chip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chip = chip;
  }

  public abstract void setItem(@Nullable MeTimeInterest item);

  @NonNull
  public static Tim2InterestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Tim2InterestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root;
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.tim2_interest_item, root, attachToRoot, component);
  }
}
