/*
 * Binds a custom value attribute to a text input in both directions. The attribute's display name
 * becomes the layout hint and its UI string value the field text, and typed text is written back
 * through an inverse binding listener. setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2.
 * executeBindings writes the text and hint for either bit but attaches the listener only on a pass
 * that carries 0x2.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.customvalue.ui.CustomValueModel.Attribute;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for a text input bound two-way to an {@link Attribute} value.
 */
public class ItemCustomValStringBindingImpl extends ItemCustomValStringBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * With no id table, both views are found by their binding tags: slot 0 is the input layout and
   * slot 1 the edit text.
   */
  private static final SparseIntArray sViewsWithIds = null;
  private long mDirtyFlags = -1L;

  public ItemCustomValStringBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding
      .mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemCustomValStringBindingImpl(DataBindingComponent bindingComponent, View root
    , Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextInputEditText) bindings[1]
      , (TextInputLayout) bindings[0]
    );
    this.inputEdit.setTag(null);
    this.textInputLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The constructor calls this method, so the first bind after construction carries 0x2 and
      // attaches the listener.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(Attribute ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long mDirtyFlags = 0;
    java.lang.String ViewModelDisplayName = null;
    Attribute ViewModel = viewModel;
    java.lang.String viewModelUiValue = null;
    synchronized (this) {
      mDirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    if ((mDirtyFlags & 0x3L) != 0) {
      if (ViewModel != null) {
        ViewModelDisplayName = ViewModel.getDisplayName();
        viewModelUiValue = ViewModel.getUiStringValue();
      }
    }
    if ((mDirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.inputEdit, viewModelUiValue);
      this.textInputLayout.setHint(ViewModelDisplayName);
    }
    // Only the 0x2 bit from invalidateAll reaches this step; a plain setViewModel call (0x1)
    // rebinds text and hint without attaching the listener again.
    if ((mDirtyFlags & 0x2L) != 0) {
      // the text watcher only needs to be attached once
      TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, textWatcher);
    }
  }

  // writes the edited text back into the bound attribute
  private InverseBindingListener textWatcher
    = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the current edit text and stores it in whichever attribute is bound at that moment;
      // with no attribute bound, the edit is dropped.
      String text = TextViewBindingAdapter
        .getTextString(inputEdit);
      Attribute model = viewModel;
      if (model != null) {
        model.setUiStringValue(text);
      }
    }

  };

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
