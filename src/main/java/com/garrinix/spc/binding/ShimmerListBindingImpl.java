/*
 * Builds a loading placeholder list: eight copies of one included cell layout sit in a container
 * inside a shimmer frame, next to a title text. The binding binds no data of its own. It registers
 * the eight cell bindings as contained bindings and passes every lifecycle owner, invalidation,
 * pending check and execution on to all of them, in the order 1 to 8.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.garrinix.spcvems.R;

public class ShimmerListBindingImpl extends LxpRibbonShimmerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // The 12 is the size of the bindings array. The eight cells are included under slot 1, the
    // container, and fill slots 2 to 9.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(1,
        new String[]{"lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer",
            "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer",
            "lxp_cell_shimmer"},
        new int[]{2, 3, 4, 5, 6, 7, 8, 9},
        new int[]{R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer,
            R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer,
            R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer});
    // The title and the shimmer frame get slots 10 and 11, and slot 0 is the root linear layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textViewTitle, 10);
    sViewsWithIds.put(R.id.shimmer_view_container, 11);
  }

  private final LinearLayout container;
  /**
   * The cell bindings are private, so only this class reaches the eight placeholders.
   */
  private final CardContainerBinding shimmerCell1;
  private final CardContainerBinding shimmerCell2;
  private final CardContainerBinding shimmerCell3;
  private final CardContainerBinding shimmerCell4;
  private final CardContainerBinding shimmerCell5;
  private final CardContainerBinding shimmerCell6;
  private final CardContainerBinding shimmerCell7;
  private final CardContainerBinding shimmerCell8;
  /**
   * Only bit 0x1 is used: invalidateAll sets it and executeBindings clears it.
   */
  private long dirtyFlags = -1L;

  public ShimmerListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ShimmerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base receives the root from slot 0, the shimmer frame from slot 11 and the title from
    // slot 10.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0],
        (ShimmerFrameLayout) bindings[11],
        (AppCompatTextView) bindings[10]);
    this.container = (LinearLayout) bindings[1];
    this.container.setTag(null);
    this.shimmerCell1 = (CardContainerBinding) bindings[2];
    // Each cell is registered as a contained binding right after it is stored, which links it to
    // this parent for rebinding.
    this.setContainedBinding(this.shimmerCell1);
    this.shimmerCell2 = (CardContainerBinding) bindings[3];
    this.setContainedBinding(this.shimmerCell2);
    this.shimmerCell3 = (CardContainerBinding) bindings[4];
    this.setContainedBinding(this.shimmerCell3);
    this.shimmerCell4 = (CardContainerBinding) bindings[5];
    this.setContainedBinding(this.shimmerCell4);
    this.shimmerCell5 = (CardContainerBinding) bindings[6];
    this.setContainedBinding(this.shimmerCell5);
    this.shimmerCell6 = (CardContainerBinding) bindings[7];
    this.setContainedBinding(this.shimmerCell6);
    this.shimmerCell7 = (CardContainerBinding) bindings[8];
    this.setContainedBinding(this.shimmerCell7);
    this.shimmerCell8 = (CardContainerBinding) bindings[9];
    this.setContainedBinding(this.shimmerCell8);
    this.shimmerViewContainer.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The parent gets the owner first and then each cell, so all nine bindings share one lifecycle
    // owner.
    super.setLifecycleOwner(lifecycleOwner);
    this.shimmerCell1.setLifecycleOwner(lifecycleOwner);
    this.shimmerCell2.setLifecycleOwner(lifecycleOwner);
    this.shimmerCell3.setLifecycleOwner(lifecycleOwner);
    this.shimmerCell4.setLifecycleOwner(lifecycleOwner);
    this.shimmerCell5.setLifecycleOwner(lifecycleOwner);
    this.shimmerCell6.setLifecycleOwner(lifecycleOwner);
    this.shimmerCell7.setLifecycleOwner(lifecycleOwner);
    this.shimmerCell8.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Invalidating the cells as well makes the next pass rebind each of them fully, not just
      // clear this binding's own flag.
      dirtyFlags = 0x1L;
    }
    shimmerCell1.invalidateAll();
    shimmerCell2.invalidateAll();
    shimmerCell3.invalidateAll();
    shimmerCell4.invalidateAll();
    shimmerCell5.invalidateAll();
    shimmerCell6.invalidateAll();
    shimmerCell7.invalidateAll();
    shimmerCell8.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // A cell with its own pending bindings makes the whole list pending even when this binding's
    // flag is 0.
    if (shimmerCell1.hasPendingBindings()) {
      return true;
    }
    if (shimmerCell2.hasPendingBindings()) {
      return true;
    }
    if (shimmerCell3.hasPendingBindings()) {
      return true;
    }
    if (shimmerCell4.hasPendingBindings()) {
      return true;
    }
    if (shimmerCell5.hasPendingBindings()) {
      return true;
    }
    if (shimmerCell6.hasPendingBindings()) {
      return true;
    }
    if (shimmerCell7.hasPendingBindings()) {
      return true;
    }
    if (shimmerCell8.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so every change report returns false.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    // Apart from clearing the flag, a pass only runs each cell's pending bindings, in the order 1
    // to 8.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    executeBindingsOn(shimmerCell1);
    executeBindingsOn(shimmerCell2);
    executeBindingsOn(shimmerCell3);
    executeBindingsOn(shimmerCell4);
    executeBindingsOn(shimmerCell5);
    executeBindingsOn(shimmerCell6);
    executeBindingsOn(shimmerCell7);
    executeBindingsOn(shimmerCell8);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
