package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.checkin.note.detail.NoteViewModel;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Declares two text input layouts and a NoteViewModel presenter for a subclass to bind.
 * setPresenter is implemented by the subclass, and getPresenter returns whatever that subclass
 * stored in the protected field.
 */
public abstract class TextInputPairBinding extends ViewDataBinding {

  public final TextInputLayout inputLayout;
  public final TextInputLayout textInputLayout7;
  protected NoteViewModel presenter;

  protected TextInputPairBinding(Object bindingComponent, View root, int localFieldCount,
      TextInputLayout inputLayout, TextInputLayout textInputLayout7) {
    super(bindingComponent, root, localFieldCount);
    this.inputLayout = inputLayout;
    this.textInputLayout7 = textInputLayout7;
  }

  public abstract void setPresenter(NoteViewModel presenter);

  public NoteViewModel getPresenter() {
    return presenter;
  }
}
