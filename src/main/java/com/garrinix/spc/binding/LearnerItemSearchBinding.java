package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garrinix.util.CircleImageView;
import app.search.model.SearchPersonApiModel;

/**
 * Card views for one SearchPersonApiModel.Result.Person. The avatar and bottom separator are taken
 * by the constructor but are not kept as fields.
 */
public abstract class LearnerItemSearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout userCard;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView roleView;

  protected SearchPersonApiModel.Result.Person mModel;

  /**
   * nameView and roleView share a type, so swapping them at a call site still compiles.
   */
  protected LearnerItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, ConstraintLayout userCard, View separatorViewBottom,
      AppCompatTextView nameView, AppCompatTextView roleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userCard = userCard;
    this.nameView = nameView;
    this.roleView = roleView;
  }

  public abstract void setModel(@Nullable SearchPersonApiModel.Result.Person model);
}
