/*
 * Abstract binding base for a layout with a title, a progress bar and a MaterialButton. The
 * subclass binds three independent inputs, a Resource, an Action and an Integer progress, each
 * through its own nullable setter.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.network.resource.Action;
import app.network.resource.Resource;

public abstract class ProgressButtonBindingBase extends ViewDataBinding {

    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleView;
    /**
     * These fields hold the three inputs. progressValue is a boxed Integer and may be null, so
     * code that reads it as an int needs a null check first.
     */
    protected Action statusModel;
    protected app.network.resource.Resource dataModel;
    protected Integer progressValue;

  protected ProgressButtonBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.TextView titleView
    , android.widget.ProgressBar progressBar
    , com.google.android.material.button.MaterialButton actionButton
  ) {
        super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  public abstract void setPrimaryModel(@Nullable Resource model);
  public abstract void setSecondaryModel(@Nullable Action model);
  public abstract void setProgressValue(@Nullable java.lang.Integer value);
}
