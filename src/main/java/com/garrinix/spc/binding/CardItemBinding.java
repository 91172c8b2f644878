/*
 * Holds the views of one card item as public final fields, among them a checkbox, two
 * MaterialButtons and three text views. The constructor assigns them once, from views that a
 * generated subclass has located.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding with no variables. It keeps all nine views passed in, including the linearLayoutInformation container
 * and the card.
 */
public abstract class CardItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialButton buttonChangeClass;

  @NonNull
  public final MaterialButton buttonSelectClass;

  /**
   * Read the checked state from this field; nothing in this class sets or observes it.
   */
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayout linearLayoutInformation;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatTextView textViewArtifactName;

  @NonNull
  public final AppCompatTextView textViewError;

  @NonNull
  public final AppCompatTextView textViewStatus;

  /**
   * Arguments are assigned by position, and buttonChangeClass and buttonSelectClass share a type. Swapping
   * them still compiles but crosses the two buttons.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, MaterialButton buttonChangeClass, MaterialButton buttonSelectClass,
      AppCompatCheckBox checkBox, LinearLayout linearLayoutInformation, MaterialCardView card,
      AppCompatTextView textViewArtifactName, AppCompatTextView textViewError, AppCompatTextView textViewStatus) {
    // The base constructor runs first and keeps the component, the root view and the number of
    // observed fields. The view fields are assigned only after it returns, so none of them is set
    // while the base constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.buttonChangeClass = buttonChangeClass;
    this.buttonSelectClass = buttonSelectClass;
    this.checkBox = checkBox;
    this.linearLayoutInformation = linearLayoutInformation;
    this.card = card;
    this.textViewArtifactName = textViewArtifactName;
    this.textViewError = textViewError;
    this.textViewStatus = textViewStatus;
  }
}
