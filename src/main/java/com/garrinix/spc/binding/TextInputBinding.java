/*
 * Abstract binding that exposes a TextInputEditText and its TextInputLayout, plus a
 * CustomValueModel.Attribute that subclasses store through setModel.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import app.customvalue.ui.CustomValueModel;

public abstract class TextInputBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout textInputLayout;

  protected CustomValueModel.Attribute mModel;

  /**
   * The input comes before its layout, and subclasses must pass them in that order.
   */
  protected TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText input, TextInputLayout textInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.textInputLayout = textInputLayout;
  }

  public abstract void setModel(@Nullable CustomValueModel.Attribute model);
}
