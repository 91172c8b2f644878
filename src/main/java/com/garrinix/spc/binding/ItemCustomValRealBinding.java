/*
 * Abstract binding base for one custom-value input row. It keeps the TextInputEditText and its
 * TextInputLayout as final fields and leaves storing the CustomValueModel.Attribute in mViewModel
 * to a subclass's setViewModel.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.customvalue.ui.CustomValueModel;

public abstract class ItemCustomValRealBinding
  extends ViewDataBinding
{
  public final TextInputEditText inputEditText;
  public final TextInputLayout textInputLayout;
  protected CustomValueModel.Attribute mViewModel;
  
  protected ItemCustomValRealBinding(Object bindingComponent, View root, int localFieldCount, TextInputEditText inputEditText, TextInputLayout textInputLayout)
  {
    super(bindingComponent, root, localFieldCount);
    this.inputEditText = inputEditText;
    this.textInputLayout = textInputLayout;
  }
  
  public abstract void setViewModel(CustomValueModel.Attribute customValueModel);
}
