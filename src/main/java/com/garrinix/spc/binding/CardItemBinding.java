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
 * Binding with no variables. It keeps all nine views passed in, including the actions container
 * and the card.
 */
public abstract class CardItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView dateText;

  /**
   * Arguments are assigned by position, and editButton and deleteButton share a type. Swapping
   * them still compiles but crosses the two buttons.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, MaterialButton editButton, MaterialButton deleteButton,
      AppCompatCheckBox checkBox, LinearLayout actions, MaterialCardView card,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.checkBox = checkBox;
    this.actions = actions;
    this.card = card;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
  }
}
