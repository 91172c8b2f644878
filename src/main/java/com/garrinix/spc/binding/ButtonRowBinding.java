package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract base for a button row. Only the root layout and the button are kept as fields.
 */
public abstract class ButtonRowBinding extends ViewDataBinding {

  public final ConstraintLayout rootLayout;
  public final MaterialButton actionButton;

  protected ButtonRowBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout,
      MaterialButton actionButton, ImageView iconImage, TextView detailText,
      TextView titleText) {
    // localFieldCount is passed straight through to ViewDataBinding.
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
  }

  public abstract void setEnabled(boolean enabled);

}
