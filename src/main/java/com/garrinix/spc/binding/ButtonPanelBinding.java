/*
 * Holds the fourteen views of a button panel (four MaterialButtons, one icon and nine text views)
 * as public final fields. A generated subclass finds the views in the inflated layout and fills
 * these fields once through the constructor. The fields are non-null references fixed for the
 * binding's life, so screens read them directly. The class declares no variables, so nothing in it
 * writes text or click handlers into those views.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonPanelBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonBuyNow;

  @NonNull
  public final MaterialButton buttonEnroll;

  @NonNull
  public final MaterialButton buttonLaunch;

  @NonNull
  public final MaterialButton buttonRetake;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView textViewDuration;

  @NonNull
  public final AppCompatTextView textViewId;

  @NonNull
  public final AppCompatTextView textViewLanguage;

  @NonNull
  public final AppCompatTextView textViewNoSupport;

  @NonNull
  public final AppCompatTextView textViewPrice;

  @NonNull
  public final AppCompatTextView textViewSession;

  @NonNull
  public final AppCompatTextView textViewSessionTitle;

  @NonNull
  public final AppCompatTextView textViewStatus;

  @NonNull
  public final AppCompatTextView textViewTitle;

  /**
   * Arguments are taken by position, and most of them are AppCompatTextView. Passing two text
   * views in swapped order still compiles and wires each field to the other view, so the order
   * must match the subclass's call exactly.
   */
  protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonBuyNow, MaterialButton buttonEnroll, MaterialButton buttonLaunch,
      MaterialButton buttonRetake, ConstraintLayout contentLayout, AppCompatImageView icon,
      AppCompatTextView textViewDuration, AppCompatTextView captionText, AppCompatTextView textViewId,
      AppCompatTextView textViewLanguage, AppCompatTextView statusText1, AppCompatTextView textViewNoSupport,
      AppCompatTextView textViewPrice, AppCompatTextView infoText, AppCompatTextView textViewSession,
      AppCompatTextView textViewSessionTitle, AppCompatTextView textViewStatus, AppCompatTextView textViewTitle) {
    // Java requires the base constructor to run first. It records the binding component, the root
    // view and the count of observed fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBuyNow = buttonBuyNow;
    this.buttonEnroll = buttonEnroll;
    this.buttonLaunch = buttonLaunch;
    this.buttonRetake = buttonRetake;
    this.icon = icon;
    this.textViewDuration = textViewDuration;
    this.textViewId = textViewId;
    this.textViewLanguage = textViewLanguage;
    this.textViewNoSupport = textViewNoSupport;
    this.textViewPrice = textViewPrice;
    this.textViewSession = textViewSession;
    this.textViewSessionTitle = textViewSessionTitle;
    this.textViewStatus = textViewStatus;
    this.textViewTitle = textViewTitle;
  }
}
