/*
 * Abstract binding for a profile row. It keeps an avatar CircleImageView, an image, six text views
 * and a nested GradeSummaryBinding, and declares score, grade and rank setters for a generated
 * subclass to implement.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrinix.util.CircleImageView;

/**
 * Binding for a profile row with nine views, a nested progressBar binding and the score and grade
 * variables.
 */
public abstract class ProfileItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView circleImageView2;

  @NonNull
  public final ImageView imageView10;

  /**
   * This is a child binding rather than a View; reach its views through its own fields or
   * getRoot().
   */
  @NonNull
  public final GradeSummaryBinding progressBar;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView8;

  /**
   * A boxed Integer that is null until the subclass's setScore stores a value. Unboxing it without
   * a check throws NullPointerException.
   */
  protected Integer mScore;

  protected Integer mGrade;

  protected ProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView circleImageView2, ImageView imageView10, GradeSummaryBinding progressBar, View include,
      TextView textView1, TextView textView11, TextView textView13, TextView textView14,
      TextView textView15, TextView textView8) {
    // The base constructor must run before the fields and the nested binding are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.circleImageView2 = circleImageView2;
    this.imageView10 = imageView10;
    this.progressBar = progressBar;
    // Registers progressBar as a nested binding so that its rebind requests go through this binding.
    setContainedBinding(this.progressBar);
    this.textView1 = textView1;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView8 = textView8;
  }

  public abstract void setScore(@Nullable Integer score);

  public abstract void setGrade(@Nullable Integer grade);

  /**
   * Takes a nullable Integer like the other two setters. The class declares no field for it, so
   * where the rank is kept is up to the subclass.
   */
  public abstract void setRank(@Nullable Integer rank);
}
