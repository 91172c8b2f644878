/*
 * Declares a binding type over a card layout that keeps only labelText as a public view. That
 * field takes the last constructor argument, not labelText1, so a subclass must pass the label
 * view last.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class LxpRibbonErrorBindingBase extends ViewDataBinding {
  public final AppCompatTextView labelText;

  protected LxpRibbonErrorBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardLayout, AppCompatImageView iconImage, AppCompatTextView infoText,
      AppCompatTextView labelText1, AppCompatTextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
  }
}
