package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.customvalue.ui.CustomValueModel;

/**
 * Holds an input field, its TextInputLayout and a CustomValueModel.Attribute. A subclass must pass
 * inputEdit before inputLayout.
 */
public abstract class TextInputFieldBinding extends ViewDataBinding {
  public final TextInputEditText inputEdit;

  public final TextInputLayout inputLayout;

  protected CustomValueModel.Attribute mValidator;

  protected TextInputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText inputEdit, TextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
  }

  public abstract void setValidator(CustomValueModel.Attribute presenter);
}
