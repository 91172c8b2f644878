/*
 * Declares the view references and bindable variables for a results screen's data binding. A
 * subclass passes in the inflated views, which are kept in public final fields so screen code can
 * reach them directly. Three protected variables hold the list view model, the learner details
 * form model and a fragment. Subclasses supply setViewModel and setFormModel, which decide how
 * those values reach the views, while setItemModel here only stores its fragment.
 */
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

public abstract class BaseResultBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatEditText inputText;

  @NonNull
  public final AppCompatTextView inputLabel;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView resMarkResultsMsgTV;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatEditText searchInput;

  /**
   * Bindable variables start null, as Java fields do, until their setters run; subclasses read
   * them when they bind.
   */
  @Bindable
  protected ResultsListViewModel mViewModel;

  @Bindable
  protected LearnerDetails mFormModel;

  @Bindable
  protected Fragment mItemModel;

  /**
   * Arguments are assigned to fields by parameter name, not by their position in the list, so a
   * subclass must pass each view in the slot its parameter declares.
   */
  protected BaseResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView actionText, AppCompatTextView countText,
      ConstraintLayout rootContent, AppCompatTextView footerText,
      LinearLayout detailsLayout, AppCompatTextView headerText, AppCompatEditText inputText,
      AppCompatTextView inputLabel, CircleImageView avatarImage, AppCompatTextView nameText, LinearLayout contentLayout,
      AppCompatEditText searchInput, AppCompatTextView labelText ,LinearLayout actionLayout,
      AppCompatTextView valueText, LinearLayout footerLayout, LinearLayout detailLayout,
      LinearLayout extraLayout, AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.actionLayout = actionLayout;
    this.avatarImage = avatarImage;
    this.countText = countText;
    this.contentLayout = contentLayout;
    this.detailsLayout = detailsLayout;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
    this.headerText = headerText;
    this.inputText = inputText;
    this.inputLabel = inputLabel;
    // The view passed as subtitleText is stored in the resMarkResultsMsgTV field.
    this.resMarkResultsMsgTV = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.nameText = nameText;
    this.searchInput = searchInput;
  }

  /**
   * Null is allowed; each subclass decides how the view model is recorded and when the views are
   * refreshed.
   */
  public abstract void setViewModel(@Nullable ResultsListViewModel viewModel);

  /**
   * Null is allowed; the subclass decides how the learner details reach the views.
   */
  public abstract void setFormModel(@Nullable LearnerDetails formModel);

  /**
   * Only assigns the field: no dirty bit is set and no rebind is requested, so this call by itself
   * schedules no refresh.
   */
  public void setItemModel(@Nullable Fragment itemModel) {
    this.mItemModel = itemModel;
  }
}
