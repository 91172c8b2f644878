package com.garrinix.spc.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.results.di.ResultsListViewModel;
import app.learning.offering.remote.LearnerDetails;
import com.garrinix.util.CircleImageView;

/**
 * Holds the views of a result list row, plus the list view model and one learner's details.
 * Subclasses implement both setters.
 */
public abstract class BaseResultBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final LinearLayout sessionAttendanceContainer;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppCompatTextView learSessResLearDetMarkRes;

  @NonNull
  public final LinearLayout completionStatusContainer;

  @NonNull
  public final LinearLayout sessionResultsContainer;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatTextView cancelRegLearDetMarkRes;

  @NonNull
  public final AppCompatEditText learScoreLearDetMarkRes;

  @NonNull
  public final AppCompatTextView inputLabel;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView resMarkResultsMsgTV;

  @NonNull
  public final AppCompatTextView learSessAttLearDetMarkRes;

  @NonNull
  public final AppCompatTextView learCompStatLearDetMarkRes;

  @NonNull
  public final AppCompatEditText learGradeLearDetMarkRes;

  @Bindable
  protected ResultsListViewModel mViewModel;

  @Bindable
  protected LearnerDetails mFormModel;

  @Bindable
  protected Fragment mItemModel;

  /**
   * Arguments are positional, and their order differs from the field order. Check each position
   * against the subclass call when adding a view.
   */
  protected BaseResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView actionText, AppCompatTextView learSessResLearDetMarkRes,
      ConstraintLayout rootContent, AppCompatTextView footerText,
      LinearLayout sessionResultsContainer, AppCompatTextView cancelRegLearDetMarkRes, AppCompatEditText learScoreLearDetMarkRes,
      AppCompatTextView inputLabel, CircleImageView avatarImage, AppCompatTextView learCompStatLearDetMarkRes, LinearLayout completionStatusContainer,
      AppCompatEditText learGradeLearDetMarkRes, AppCompatTextView labelText ,LinearLayout sessionAttendanceContainer,
      AppCompatTextView learSessAttLearDetMarkRes, LinearLayout footerLayout, LinearLayout detailLayout,
      LinearLayout extraLayout, AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.sessionAttendanceContainer = sessionAttendanceContainer;
    this.avatarImage = avatarImage;
    this.learSessResLearDetMarkRes = learSessResLearDetMarkRes;
    this.completionStatusContainer = completionStatusContainer;
    this.sessionResultsContainer = sessionResultsContainer;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
    this.cancelRegLearDetMarkRes = cancelRegLearDetMarkRes;
    this.learScoreLearDetMarkRes = learScoreLearDetMarkRes;
    this.inputLabel = inputLabel;
    // The view passed as subtitleText is stored in the resMarkResultsMsgTV field.
    this.resMarkResultsMsgTV = subtitleText;
    this.labelText = labelText;
    this.learSessAttLearDetMarkRes = learSessAttLearDetMarkRes;
    this.learCompStatLearDetMarkRes = learCompStatLearDetMarkRes;
    this.learGradeLearDetMarkRes = learGradeLearDetMarkRes;
  }

  /**
   * Both setters take null, as marked.
   */
  public abstract void setViewModel(@Nullable ResultsListViewModel viewModel);

  public abstract void setFormModel(@Nullable LearnerDetails formModel);

  public void setItemModel(@Nullable Fragment itemModel) {
    this.mItemModel = itemModel;
  }
}
