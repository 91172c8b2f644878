/*
 * Maps the share screen's views into an array of eight slots and hands them to
 * ShareWithBaseBinding. It has no variables or observed fields. Its dirty flag only tracks whether
 * a rebind was requested, and executeBindings clears that flag without writing to any view.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garrinix.spcvems.R;

public class ShareWithBinding extends ShareWithBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the bindings indexes cast in the constructor. For example,
    // shareButton is slot 5, the ImageButton passed first.
    sViewsWithIds.put(R.id.topLayout, 1);
    sViewsWithIds.put(R.id.textView17, 2);
    sViewsWithIds.put(R.id.txtHintShare, 3);
    sViewsWithIds.put(R.id.flexLayout, 4);
    sViewsWithIds.put(R.id.btnShareWith, 5);
    sViewsWithIds.put(R.id.textInputLayout7, 6);
    sViewsWithIds.put(R.id.txtMessage, 7);
  }

  private final ScrollView rootScrollView;

  private long dirtyFlags = -1L;

  public ShareWithBinding(DataBindingComponent bindingComponent, View root) {
    // The 8 slots are the root scroll view in slot 0 plus the seven id slots 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ShareWithBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, not the slot order: slots 5, 4, 6, 2, 1,
    // 3 and then 7.
    super(bindingComponent, root, 0, (ImageButton) bindings[5],
        (FlexboxLayout) bindings[4],
        (TextInputLayout) bindings[6],
        (TextView) bindings[2],
        (ConstraintLayout) bindings[1],
        (TextView) bindings[3],
        (TextInputEditText) bindings[7]);
    // Slot 0 holds the root view, which has no entry in the id map.
    this.rootScrollView = (ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The constructor's call replaces the initial -1 with 0x1, so hasPendingBindings stays true
      // until the first executeBindings.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no local fields, every change report is declined.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
