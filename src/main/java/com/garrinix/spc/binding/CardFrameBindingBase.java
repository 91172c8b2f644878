/*
 * Abstract data-binding holder for a card layout. A subclass maps the layout's views, passes them
 * to this constructor and implements setCardViewModel to bind a ProfileViewModel, which may be
 * null. Callers reach the frame container through its public field.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.profile.ProfileViewModel;

public abstract class CardFrameBindingBase extends ViewDataBinding {

  @NonNull
  public final FrameLayout frameContainer;

  protected CardFrameBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.cardview.widget.CardView sessionAdd
    , androidx.appcompat.widget.AppCompatImageView imageView3
    , android.widget.FrameLayout frameContainer
  ) {
        super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
  }

  public abstract void setCardViewModel(@Nullable ProfileViewModel model);
}
