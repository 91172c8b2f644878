/*
 * Declares a binding type for a text input: its edit field and layout are public views, and a
 * subclass sets mValidator through setPresenter.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.customvalue.ui.CustomValueModel;

/**
 * Holds an input field, its TextInputLayout and a CustomValueModel.Attribute. A subclass must pass
 * inputEditText before textInputLayout.
 */
public abstract class TextInputFieldBinding extends ViewDataBinding {
  public final TextInputEditText inputEditText;

  public final TextInputLayout textInputLayout;

  protected CustomValueModel.Attribute mValidator;

  protected TextInputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText inputEditText, TextInputLayout textInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEditText = inputEditText;
    this.textInputLayout = textInputLayout;
  }

  public abstract void setPresenter(CustomValueModel.Attribute presenter);
}
