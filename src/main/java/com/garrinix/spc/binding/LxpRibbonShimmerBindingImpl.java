/*
 * Binding for a loading placeholder ribbon. A LinearLayout host includes four lxp_cell_shimmer
 * layouts, each with its own child binding, alongside a title and a ShimmerFrameLayout. The parent
 * has no variables, so its calls mostly forward to the four children: lifecycle owner, pending
 * checks, invalidation and execution all fan out so the includes stay in step with the parent.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class LxpRibbonShimmerBindingImpl extends LxpRibbonShimmerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight slots. setIncludes says the view in slot 1 hosts four includes whose
        // child bindings go into slots 2 to 5, and the id-only title and shimmer container take
        // slots 6 and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[] {"lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer"}
        , new int[] {2, 3, 4, 5}
        , new int[] {R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewTitle, 6);
        sViewsWithIds.put(R.id.shimmer_view_container, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CardContainerBinding includedCell1;
    @NonNull
    private final CardContainerBinding includedCell2;
    @NonNull
    private final CardContainerBinding includedCell3;
    @NonNull
    private final CardContainerBinding includedCell4;

    public LxpRibbonShimmerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LxpRibbonShimmerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the outer LinearLayout, and the id-mapped views go to the base constructor; slot
        // 1 is the inner host, kept here as rootLayout.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.includedCell1 = (CardContainerBinding) bindings[2];
        // Marking each child as contained makes its rebind requests go through this parent.
        setContainedBinding(this.includedCell1);
        this.includedCell2 = (CardContainerBinding) bindings[3];
        setContainedBinding(this.includedCell2);
        this.includedCell3 = (CardContainerBinding) bindings[4];
        setContainedBinding(this.includedCell3);
        this.includedCell4 = (CardContainerBinding) bindings[5];
        setContainedBinding(this.includedCell4);
        this.shimmerViewContainer.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to all four children, so they observe LiveData under the same
        // lifecycle as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        this.includedCell1.setLifecycleOwner(lifecycleOwner);
        this.includedCell2.setLifecycleOwner(lifecycleOwner);
        this.includedCell3.setLifecycleOwner(lifecycleOwner);
        this.includedCell4.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean hasPendingBindings() {
        // Pending if the parent flag is set, which it is from field initialisation with every bit
        // on, or if any child has work. The children are checked in order and the first hit
        // returns.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includedCell1.hasPendingBindings()) {
            return true;
        }
        if (includedCell2.hasPendingBindings()) {
            return true;
        }
        if (includedCell3.hasPendingBindings()) {
            return true;
        }
        if (includedCell4.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The children are invalidated before the parent requests a pass, so that pass finds them
        // all dirty.
        includedCell1.invalidateAll();
        includedCell2.invalidateAll();
        includedCell3.invalidateAll();
        includedCell4.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // After clearing the parent flag, runs the four child passes in a fixed order through
        // executeBindingsOn.
        ViewDataBinding.executeBindingsOn(includedCell1);
        ViewDataBinding.executeBindingsOn(includedCell2);
        ViewDataBinding.executeBindingsOn(includedCell3);
        ViewDataBinding.executeBindingsOn(includedCell4);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
