/*
 * Declares a binding type over a progress bar and an icon image. It leaves setViewModel to a
 * subclass, which can keep the model in mProgressState, and holds a Fragment reference for
 * callers.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.profile.ProfileViewModel;

public abstract class ProgressImageBinding extends ViewDataBinding {
  public final AppCompatImageView iconImage;

  public final ProgressBar progressBar;

  protected ProfileViewModel mProgressState;

  protected ProgressImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, AppCompatImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.iconImage = iconImage;
  }

  public abstract void setViewModel(ProfileViewModel loading);

  protected Fragment mFragment;

  /**
   * Stores the fragment without setting any dirty flag or requesting a rebind, so this call does
   * not refresh any view.
   */
  public void setFragment(Fragment fragment) {
    this.mFragment = fragment;
  }

  public Fragment getFragment() {
    return mFragment;
  }
}
