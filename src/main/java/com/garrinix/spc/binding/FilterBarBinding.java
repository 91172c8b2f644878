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
  public final AppCompatTextView textViewError;

  @NonNull
  public final View programLine;

  @NonNull
  public final AppCompatSpinner spinnerProgram;

  @NonNull
  public final MaterialButton buttonCompleteRegistration;

  @NonNull
  public final RecyclerView recycleViewModule;

  @NonNull
  public final AppCompatSpinner spinnerPath;

  /**
   * Views are matched by position. spinnerPath and spinnerProgram share a type, so passing them in
   * the wrong order still compiles and binds the wrong spinner.
   */
  protected FilterBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonCompleteRegistration, View programLine,
      View divider2, RecyclerView recycleViewModule,
      AppCompatSpinner spinnerPath, AppCompatSpinner spinnerProgram, AppCompatTextView textViewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCompleteRegistration = buttonCompleteRegistration;
    this.programLine = divider2;
    this.recycleViewModule = recycleViewModule;
    this.spinnerPath = spinnerPath;
    this.spinnerProgram = spinnerProgram;
    this.textViewError = textViewError;
  }

  /**
   * setModel accepts null, so subclasses must handle a missing model.
   */
  public abstract void setModel(@Nullable CertificateViewModel model);
}
