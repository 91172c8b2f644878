/*
 * Holds a layout's toolbar view and a bindable loading flag; subclasses implement setLoading to
 * update the flag.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

  @NonNull
  public final Toolbar toolbar;

  /**
   * False until setLoading is called.
   */
  @Bindable
  protected boolean mLoading;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, AppCompatTextView activityTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setLoading(boolean loading);
}
