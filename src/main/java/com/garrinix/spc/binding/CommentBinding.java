/*
 * Holds the views of one comment row, namely avatar, comment text, date, like count, like toggle
 * and name, as public final fields. A bindable Comment model sits alongside them, and each
 * subclass supplies setModel to push the model's values into those views.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.search.highlight.Comment;
import com.garrinix.util.CircleImageView;

public abstract class CommentBinding extends ViewDataBinding {

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final ToggleButton likeToggle;

  @NonNull
  public final TextView name;

  /**
   * Starts null until setModel is called.
   */
  @Bindable
  protected Comment mModel;

  /**
   * Arguments are stored by parameter name, so a subclass must pass each view in its matching
   * slot.
   */
  protected CommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, TextView comment, TextView date, TextView likeCountText,
      ToggleButton likeToggle, TextView name, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.comment = comment;
    this.date = date;
    this.likeCountText = likeCountText;
    this.likeToggle = likeToggle;
    this.name = name;
  }

  /**
   * Null is allowed; the subclass decides how the comment is shown.
   */
  public abstract void setModel(@Nullable Comment model);
}
