/*
 * Binds a layout that declares no variables. The constructor finds five views by id and passes
 * them to ListBinding, and the rebind cycle only clears a dirty bit. invalidateAll sets that
 * single bit and schedules a pass, hasPendingBindings reports true until executeBindings sets the
 * flags to zero, and no view is written.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;

public class FragmentAddGoalToReviewBindingLandImpl extends ListBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tabCreateGoalTopBar, 1);
    sViewsWithIds.put(R.id.btnSkipReview, 2);
    sViewsWithIds.put(R.id.btnAddReview, 3);
    sViewsWithIds.put(R.id.radioReviewSelectAll, 4);
    sViewsWithIds.put(R.id.reviewListRecyclerView, 5);
  }

  @NonNull
  private final LinearLayout rootLayout;

  public FragmentAddGoalToReviewBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentAddGoalToReviewBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // ListBinding takes the views in its own parameter order, so these indexes are not sequential.
    // Each must match the slot assigned above.
    super(bindingComponent, root, 0,
        (TextView) bindings[3], (TextView) bindings[2],
        (AppCompatTextView) bindings[4], (RecyclerView) bindings[5],
        (RelativeLayout) bindings[1]);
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing to bind, the pass only clears the bit that invalidateAll set.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
