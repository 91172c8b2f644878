/*
 * Abstract base for a card layout with an action button, an icon and three labels. It keeps the
 * views as public fields and leaves binding the content model to a subclass through setData.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.timeline.ribbon.LxpContentModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ButtonCardBinding extends ViewDataBinding {

  public final MaterialButton actionButton;
  public final AppCompatImageView iconImage;
  public final MaterialCardView cardView;
  public final AppCompatTextView mainLabel;
  public final AppCompatTextView secondaryLabel;
  public final AppCompatTextView tertiaryLabel;
  /**
   * Holds the model for a subclass to read while binding; this base class never assigns it.
   */
  protected LxpContentModel model;

  protected ButtonCardBinding(Object bindingComponent, View root, int localFieldCount,
      MaterialButton actionButton, AppCompatImageView iconImage, MaterialCardView cardView,
      AppCompatTextView mainLabel, AppCompatTextView secondaryLabel,
      AppCompatTextView tertiaryLabel, View modelOnly) {
    super(bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.cardView = cardView;
    this.mainLabel = mainLabel;
    this.secondaryLabel = secondaryLabel;
    this.tertiaryLabel = tertiaryLabel;
  }

  /**
   * Each concrete binding decides how the model's values reach the card's views.
   */
  public abstract void setData(LxpContentModel model);
}
