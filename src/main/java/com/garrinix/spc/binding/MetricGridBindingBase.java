package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.profile.data.ProfileModel;

/**
 * Base of a binding with five labels, whose model is a ProfileModel.Language supplied through
 * setMetricModel.
 */
public abstract class MetricGridBindingBase extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView primaryLabel;
  @NonNull
  public final AppCompatTextView secondaryLabel;
  @NonNull
  public final AppCompatTextView textViewReading;
  @NonNull
  public final AppCompatTextView textViewSpeak;
  @NonNull
  public final AppCompatTextView textViewWrite;
    protected app.profile.data.ProfileModel.Language model;

  /**
   * Parameters run primary to quinary, and each is stored under the field of the same name.
   * Subclasses must pass the views in exactly this order.
   */
  protected MetricGridBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.appcompat.widget.AppCompatTextView primaryLabel
    , androidx.appcompat.widget.AppCompatTextView secondaryLabel
    , androidx.appcompat.widget.AppCompatTextView textViewReading
    , androidx.appcompat.widget.AppCompatTextView textViewSpeak
    , androidx.appcompat.widget.AppCompatTextView textViewWrite
  ) {
        super(_bindingComponent, _root, _localFieldCount);
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.textViewReading = textViewReading;
    this.textViewSpeak = textViewSpeak;
    this.textViewWrite = textViewWrite;
  }

  /**
   * Null is accepted, and what the labels show in that case is up to the subclass.
   */
  public abstract void setMetricModel(@Nullable ProfileModel.Language model);
}
