/*
 * Abstract base for an item with an author image, a required-marker text, a title text and a
 * background view. Only the two text views are kept as public fields.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class InfoTextBinding extends ViewDataBinding {

  public final AppCompatTextView textViewRequired;
  public final AppCompatTextView textViewTitle;

  protected InfoTextBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatImageView authorImage, AppCompatTextView textViewRequired, AppCompatTextView textViewTitle,
      View backgroundView) {
    super(bindingComponent, root, localFieldCount);
    this.textViewRequired = textViewRequired;
    this.textViewTitle = textViewTitle;
  }
}
