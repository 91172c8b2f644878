/*
 * Abstract binding for a summary card. It keeps an icon and four text views (label, value, detail
 * and footer) as public final fields, and declares a ContentDetailViewModel variable whose setter
 * a generated subclass implements.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.lxp.detail.ContentDetailViewModel;

public abstract class SummaryCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Null until the subclass's setViewModel stores a value.
   */
  protected ContentDetailViewModel mViewModel;

  /**
   * Arguments are positional, and seven of them are AppCompatTextView. Swapping two text views
   * still compiles but binds the wrong one to each field.
   */
  protected SummaryCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, MaterialButton secondaryButton, MaterialButton tertiaryButton,
      AppCompatImageView icon, MaterialCardView card, LinearLayout actionsLayout,
      LinearLayout footerLayout, View divider, AppCompatTextView titleText,
      AppCompatTextView labelText, AppCompatTextView valueText, AppCompatTextView detailText,
      AppCompatTextView statusText, AppCompatTextView footerText, AppCompatTextView subtitleText) {
    // The base constructor must run before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  /**
   * Implemented by the generated subclass, which also decides whether mViewModel is set.
   */
  public abstract void setViewModel(@Nullable ContentDetailViewModel viewModel);
}
