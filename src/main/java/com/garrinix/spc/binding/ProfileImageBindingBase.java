/*
 * Abstract binding base for a row that shows a circular avatar and a name. The subclass supplies
 * the views and implements setProfileModel, which takes a UserInfo that may be null; callers reach
 * the avatar and name views through public fields.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.search.highlight.UserInfo;

import com.garrinix.util.CircleImageView;

public abstract class ProfileImageBindingBase extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final TextView nameView;
    /**
     * Holds the UserInfo for the subclass's bindings; it is null until assigned.
     */
    protected app.search.highlight.UserInfo model;

  protected ProfileImageBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , com.garrinix.util.CircleImageView avatarView
    , android.view.View divider3
    , android.widget.TextView nameView
  ) {
        super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  public abstract void setProfileModel(@Nullable UserInfo model);
}
