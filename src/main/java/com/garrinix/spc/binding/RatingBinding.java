/*
 * Abstract binding that exposes an avatar, name text, rating bar, count text and date text as
 * public fields, plus an LxpContentRatingModel that subclasses store through setModel.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.garrinix.util.CircleImageView;
import app.timeline.ribbon.LxpContentRatingModel;

public abstract class RatingBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final AppCompatTextView countView;

  @NonNull
  public final AppCompatTextView dateView;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  protected LxpContentRatingModel mModel;

  /**
   * Four parameters are AppCompatTextView and a swap compiles silently, so arguments must follow
   * this positional order exactly. Only the views assigned below become fields.
   */
  protected RatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView nameView, AppCompatRatingBar ratingBar, AppCompatTextView countView,
      CircleImageView avatarView, AppCompatTextView dateView, View separatorLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.ratingBar = ratingBar;
    this.countView = countView;
    this.avatarView = avatarView;
    this.dateView = dateView;
  }

  public abstract void setModel(@Nullable LxpContentRatingModel model);
}
