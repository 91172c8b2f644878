package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding with no variables. It only gives typed access to the panel's buttons, icon and text
 * views.
 */
public abstract class ButtonPanelBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton tertiaryButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * contentLayout, captionText, statusText1 and infoText are accepted but not stored. Most
   * parameters share one type, so their order must match the caller exactly, or views are silently
   * swapped.
   */
  protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, MaterialButton secondaryButton, MaterialButton tertiaryButton,
      MaterialButton cancelButton, ConstraintLayout contentLayout, AppCompatImageView icon,
      AppCompatTextView titleText, AppCompatTextView captionText, AppCompatTextView subtitleText,
      AppCompatTextView labelText, AppCompatTextView statusText1, AppCompatTextView valueText,
      AppCompatTextView statusText, AppCompatTextView infoText, AppCompatTextView dateText,
      AppCompatTextView nameText, AppCompatTextView detailText, AppCompatTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.cancelButton = cancelButton;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.nameText = nameText;
    this.detailText = detailText;
    this.footerText = footerText;
  }
}
