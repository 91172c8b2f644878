package com.garrinix.spc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Declares the views of an authenticate screen and an abstract enabled setter for a subclass to
 * implement. The constructor receives five views but keeps only the parent layout and the action
 * button as fields. The icon, detail and title views are not stored here, and this class holds no
 * enabled state.
 */
public abstract class SmartLockAuthenticateFragmentBinding extends ViewDataBinding {

  public final ConstraintLayout authenticateParentLayout;
  public final MaterialButton actionButton;

  protected SmartLockAuthenticateFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout authenticateParentLayout,
      MaterialButton actionButton, ImageView iconImage, TextView detailText,
      TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.authenticateParentLayout = authenticateParentLayout;
    this.actionButton = actionButton;
  }

  public abstract void setEnabled(boolean enabled);

}
