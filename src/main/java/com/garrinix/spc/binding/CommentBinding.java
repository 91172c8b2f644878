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

/**
 * Holds the views of one comment row. Subclasses bind them from the Comment model given to
 * setModel.
 */
public abstract class CommentBinding extends ViewDataBinding {

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToggleButton toggle;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected Comment mModel;

  /**
   * Arguments are positional and are copied into the final fields of the same name.
   */
  protected CommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, TextView dateText, TextView subtitleText, TextView titleText,
      ToggleButton toggle, TextView footerText, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.dateText = dateText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toggle = toggle;
    this.footerText = footerText;
  }

  /**
   * The parameter is marked Nullable, so implementations must accept null.
   */
  public abstract void setModel(@Nullable Comment model);
}
