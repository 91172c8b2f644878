/*
 * Binds a layout that has no variables. The constructor finds a title text, a RecyclerView and a
 * progress bar by id and passes them to LxpContentListFragmentBinding. After that, the rebind
 * cycle only sets and clears a single dirty bit, and no view is written.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;

public class LxpContentListFragmentBindingImpl extends LxpContentListFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.textViewTitle, 1);
    sViewsWithIds.put(R.id.lxpVerticalRecyclerView, 2);
    sViewsWithIds.put(R.id.progressBar, 3);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public LxpContentListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The slot count must be one more than the highest index used, here 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LxpContentListFragmentBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The parent's parameter order is RecyclerView, ProgressBar, title, which is why the slot
    // order is 2, 3, 1.
    super(bindingComponent, root, 0, (RecyclerView) bindings[2],
        (ProgressBar) bindings[3], (AppCompatTextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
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
    // The pass only clears the bit set by invalidateAll, so afterwards hasPendingBindings returns
    // false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
