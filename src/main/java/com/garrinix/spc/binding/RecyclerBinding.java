/*
 * Binds a layout that has no variables. The constructor finds a title text and a RecyclerView by
 * id and passes them to RecyclerTextBinding. After that, the rebind cycle only sets and clears one
 * dirty bit.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;

public class RecyclerBinding extends RecyclerTextBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Ids fill slots 1 and 2; slot 0 holds the root LinearLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.textViewTitle, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
  }

  @NonNull
  private final LinearLayout rootLayout;

  public RecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes the RecyclerView before the title, which is why the slots are read as 2
    // then 1.
    super(bindingComponent, root, 0,
        (RecyclerView) bindings[2], (AppCompatTextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is stored, and the argument is ignored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so this always returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the bit that invalidateAll set; no view is written.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
