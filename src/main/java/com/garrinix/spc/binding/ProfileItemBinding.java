package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrinix.util.CircleImageView;

/**
 * Binding for a profile row with nine views, a nested header binding and the score and grade
 * variables.
 */
public abstract class ProfileItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final GradeSummaryBinding header;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView valueText;

  protected Integer mScore;

  protected Integer mGrade;

  /**
   * The include argument is accepted but not kept, so that view is only reachable through the
   * layout itself.
   */
  protected ProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, ImageView icon, GradeSummaryBinding header, View include,
      TextView nameText, TextView titleText, TextView dateText, TextView statusText,
      TextView countText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.icon = icon;
    this.header = header;
    // Registers header as a nested binding so that its rebind requests go through this binding.
    setContainedBinding(this.header);
    this.nameText = nameText;
    this.titleText = titleText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.countText = countText;
    this.valueText = valueText;
  }

  public abstract void setScore(@Nullable Integer score);

  public abstract void setGrade(@Nullable Integer grade);

  /**
   * Unlike score and grade, rank has no field in this class.
   */
  public abstract void setRank(@Nullable Integer rank);
}
