/*
 * Abstract binding that exposes a sort spinner, a filter spinner, a count text, an action button,
 * a divider and a RecyclerView as public fields, together with a CertificateViewModel that
 * subclass code stores through setModel.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import app.certificate.registration.CertificateViewModel;

public abstract class FilterBarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView countView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatSpinner filterSpinner;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatSpinner sortSpinner;

  /**
   * Views arrive by position, and the two View parameters and the two spinners share types, so
   * swapping either pair compiles but binds the wrong views.
   */
  protected FilterBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, View divider,
      View divider2, RecyclerView recyclerView,
      AppCompatSpinner sortSpinner, AppCompatSpinner filterSpinner, AppCompatTextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.divider = divider2;
    this.recyclerView = recyclerView;
    this.sortSpinner = sortSpinner;
    this.filterSpinner = filterSpinner;
    this.countView = countView;
  }

  protected CertificateViewModel mModel;

  public abstract void setModel(@Nullable CertificateViewModel model);

  /**
   * Returns mModel, which only subclass code assigns.
   */
  public CertificateViewModel getModel() {
      return mModel;
  }
}
