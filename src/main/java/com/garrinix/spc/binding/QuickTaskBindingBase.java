/*
 * Abstract binding base for a quick-task form. It exposes the title input, its layout, a counter,
 * and save and cancel text views, and it declares setTitleData so a subclass can tie the title to
 * a MutableLiveData of String.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class QuickTaskBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView count;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText taskTitleEdit;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout taskTitleLayout;
    @NonNull
    public final TextView saveButton;
    /**
     * This LiveData is shared between the form and its owner; QuickTaskFormBinding reads it to
     * fill the input and writes edits back into it.
     */
    protected androidx.lifecycle.MutableLiveData<String> titleData;

  protected QuickTaskBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , TextView cancelButton
    , TextView count
    , TextView quickTaskTitle
    , TextView saveButton
    , com.google.android.material.textfield.TextInputLayout taskTitleLayout
    , com.google.android.material.textfield.TextInputEditText taskTitleEdit
  ) {
        super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.count = count;
    this.taskTitleEdit = taskTitleEdit;
    this.taskTitleLayout = taskTitleLayout;
    this.saveButton = saveButton;
  }

  public abstract void setTitleData(@Nullable androidx.lifecycle.MutableLiveData<String> model);
}
