/*
 * Holds the two buttons and three text views of a dialog layout as public fields, along with an
 * AccessCodeViewModel that subclasses provide through setModel.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.accesscode.AccessCodeViewModel;

public abstract class DialogActionsBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  protected AccessCodeViewModel mModel;

  /**
   * Views arrive by position, and the three TextView parameters share a type, so a swapped
   * argument compiles but binds the wrong view.
   */
  protected DialogActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, TextView titleView, TextView messageView,
      TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
    this.messageView = messageView;
    this.footerView = footerView;
  }

  public abstract void setModel(@Nullable AccessCodeViewModel model);

  /**
   * Returns mModel, which only subclass code assigns, so the result is null until that happens.
   */
  public AccessCodeViewModel getModel() {
      return mModel;
  }
}
