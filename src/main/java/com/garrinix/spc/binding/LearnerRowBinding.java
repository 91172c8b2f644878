/*
 * Declares the views of a learner row and holds its Result item for a subclass to bind. The
 * constructor stores the five views passed by the subclass. setItem is abstract: the subclass
 * implements it and reads the item when it binds.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.learner.remote.ResultsList.Result;

import com.garrinix.util.CircleImageView;

/**
 * A base class for view row with {@link Result} model
 */
public abstract class LearnerRowBinding extends ViewDataBinding {

  public final AppCompatTextView statusText;
  public final AppCompatTextView dateText;
  public final AppCompatCheckBox checkBox;
  public final CircleImageView avatarImage;
  public final AppCompatTextView learnerName;
  /**
   * No getter is declared here; the item is read by the subclass's executeBindings.
   */
  protected Result item;

  protected LearnerRowBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatTextView statusText, AppCompatTextView dateText,
      AppCompatCheckBox checkBox, CircleImageView avatarImage,
      AppCompatTextView learnerName) {
    super(bindingComponent, root, localFieldCount);
    this.statusText = statusText;
    this.dateText = dateText;
    this.checkBox = checkBox;
    this.avatarImage = avatarImage;
    this.learnerName = learnerName;
  }

  /**
   * ResultsListItemInstDeskBindingImpl stores the item here and sets dirty bit 0x1.
   */
  public abstract void setItem(Result item);

}
