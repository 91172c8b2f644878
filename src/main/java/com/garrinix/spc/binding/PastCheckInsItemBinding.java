/*
 * Declares the binding type for the past_check_ins_item layout, exposing its avatar, date, name
 * and status views. It leaves setCheckIn to a subclass, which can keep the bean in mCheckIn. The
 * inflate methods inflate that layout and cast the binding the library builds for it.
 */
package com.garrinix.spc.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;
import app.assessment.CheckInConversationBean;

public abstract class PastCheckInsItemBinding extends ViewDataBinding {
  protected CheckInConversationBean mCheckIn;

  public final CircleImageView avatarImage;

  public final TextView dateText;

  public final TextView nameText;

  public final TextView statusText;

  /**
   * Views are assigned by parameter position, so a subclass must pass them as avatar, date, name,
   * status. The three TextViews share a type, so a swap among them would still compile.
   */
  protected PastCheckInsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, TextView dateText, TextView nameText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.dateText = dateText;
    this.nameText = nameText;
    this.statusText = statusText;
  }

  public static PastCheckInsItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PastCheckInsItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (PastCheckInsItemBinding)ViewDataBinding.<PastCheckInsItemBinding>inflateInternal(inflater, R.layout.past_check_ins_item, root, attachToRoot, component);
  }

  public abstract void setCheckIn(CheckInConversationBean checkIn);
}
