/*
 * Abstract base for a form layout with an input field, an icon, header, title and value texts, and
 * a container. Of these views, only the root constraint layout is kept as a public field.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FormBaseBinding extends ViewDataBinding {

  public final ConstraintLayout rootLayout;

  protected FormBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout, EditText inputField, ImageView inputIcon, TextView headerText,
      TextView titleText, TextView valueText, LinearLayout formContainer) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
  }
}
