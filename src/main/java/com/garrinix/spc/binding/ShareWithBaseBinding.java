/*
 * Abstract base for a share screen with a share button, a flexbox layout, an input box with its
 * edit text, a title, a top layout and a hint text. Only the button, the flexbox and the hint are
 * kept as public fields for the screen to use.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ShareWithBaseBinding extends ViewDataBinding {

  public final ImageButton shareButton;
  public final FlexboxLayout flexLayout;
  public final TextView txtHintShare;

  protected ShareWithBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ImageButton shareButton, FlexboxLayout flexLayout, TextInputLayout inputbox, TextView title,
      ConstraintLayout topLayout, TextView txtHintShare, TextInputEditText textview) {
    super(bindingComponent, root, localFieldCount);
    this.shareButton = shareButton;
    this.flexLayout = flexLayout;
    this.txtHintShare = txtHintShare;
  }
}
