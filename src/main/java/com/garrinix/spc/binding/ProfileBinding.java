/*
 * Declares a binding type that exposes an avatar image and a name text view, leaving setName, and
 * any use of mName, to a subclass.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrinix.util.CircleImageView;

public abstract class ProfileBinding extends ViewDataBinding {
  public final CircleImageView avatarImage;

  public final TextView tvName;

  protected String mName;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.tvName = tvName;
  }

  public abstract void setName(String name);
}
