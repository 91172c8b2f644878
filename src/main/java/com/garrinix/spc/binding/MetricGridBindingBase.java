/*
 * Abstract binding base for a five-label grid. The subclass passes five AppCompatTextViews from
 * its layout, which are exposed as public fields, and implements setMetricModel to bind a
 * ProfileModel.Language.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.profile.data.ProfileModel;

public abstract class MetricGridBindingBase extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView primaryLabel;
  @NonNull
  public final AppCompatTextView secondaryLabel;
  @NonNull
  public final AppCompatTextView tertiaryLabel;
  @NonNull
  public final AppCompatTextView quaternaryLabel;
  @NonNull
  public final AppCompatTextView quinaryLabel;
    /**
     * Protected so the subclass can store and read the bound Language; it is null until assigned.
     */
    protected app.profile.data.ProfileModel.Language model;

  /**
   * The five labels must be passed in this order, because swapping two would bind one label's
   * values to another.
   */
  protected MetricGridBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.appcompat.widget.AppCompatTextView primaryLabel
    , androidx.appcompat.widget.AppCompatTextView secondaryLabel
    , androidx.appcompat.widget.AppCompatTextView tertiaryLabel
    , androidx.appcompat.widget.AppCompatTextView quaternaryLabel
    , androidx.appcompat.widget.AppCompatTextView quinaryLabel
  ) {
        super(_bindingComponent, _root, _localFieldCount);
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.tertiaryLabel = tertiaryLabel;
    this.quaternaryLabel = quaternaryLabel;
    this.quinaryLabel = quinaryLabel;
  }

  /**
   * The model may be null, as the annotation allows.
   */
  public abstract void setMetricModel(@Nullable ProfileModel.Language model);
}
