package com.garrinix.spc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps only the title and subtitle text views. The author image and background view arguments are
 * not stored, so they can only be reached through the root view.
 */
public abstract class InfoTextBinding extends ViewDataBinding {

  public final AppCompatTextView titleText;
  public final AppCompatTextView subtitleText;

  protected InfoTextBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatImageView authorImage, AppCompatTextView titleText, AppCompatTextView subtitleText,
      View backgroundView) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
