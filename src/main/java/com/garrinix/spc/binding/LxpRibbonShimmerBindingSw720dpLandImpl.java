/*
 * Binds the large-landscape shimmer ribbon: a shimmer container and a title around a row of twelve
 * included lxp_cell_shimmer placeholders. It has no variables of its own, so its one dirty bit
 * only records that a rebind was asked for. All real work is passed on to the twelve
 * CardContainerBinding children. mapBindings builds them from the includes table, the constructor
 * registers each as a contained binding, and lifecycle owner, pending checks, invalidation and
 * execution are each applied to all twelve in turn.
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

public class LxpRibbonShimmerBindingSw720dpLandImpl extends LxpRibbonShimmerBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        // The table is sized to the 16 slots that mapBindings fills.
        includes = new ViewDataBinding.IncludedLayouts(16);
        // All twelve includes sit under the layout in slot 1 and take slots 2 to 13 in order. The
        // three arrays must stay the same length and line up index by index.
        includes.setIncludes(1, new String[]{"lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer"},
                new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13},
                new int[]{R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer,
                        R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer,
                        R.layout.lxp_cell_shimmer, R.layout.lxp_cell_shimmer});
        // The title and shimmer container come after the includes, in slots 14 and 15.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.textViewTitle, 14);
        viewIds.put(R.id.shimmer_view_container, 15);
    }

    /**
     * Starts at -1 so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    /**
     * Placeholder cells mboundView2 to mboundView13 each hold the child binding from the slot with
     * the same number.
     */
    private final CardContainerBinding mboundView2;

    private final CardContainerBinding mboundView3;

    private final CardContainerBinding mboundView4;

    private final CardContainerBinding mboundView5;

    private final CardContainerBinding mboundView6;

    private final CardContainerBinding mboundView7;

    private final CardContainerBinding mboundView8;

    private final CardContainerBinding mboundView9;

    private final CardContainerBinding mboundView10;

    private final CardContainerBinding mboundView11;

    private final CardContainerBinding mboundView12;

    private final CardContainerBinding mboundView13;

    /**
     * The row in slot 1 that holds the twelve included cells.
     */
    private final LinearLayout mboundView1;

    public LxpRibbonShimmerBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        // The 16 slots are: root 0, row 1, cells 2 to 13, title 14 and container 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewIds));
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each placeholder gets the same lifecycle owner as the ribbon.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
        mboundView9.setLifecycleOwner(lifecycleOwner);
        mboundView10.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true at the first child that has pending work. The order of the checks only
        // decides how early the scan stops.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used, because there are no variables to track separately.
            mDirtyFlags = 0x1L;
        }
        // Children are invalidated before the rebind request, so the single scheduled pass finds
        // them all pending.
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        mboundView8.invalidateAll();
        mboundView9.invalidateAll();
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    private LxpRibbonShimmerBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root LinearLayout, is handed to the parent along with the container and the
        // title.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (ShimmerFrameLayout) bindings[15]
                , (AppCompatTextView) bindings[14]
        );
        // The inner row keeps its own field and has its tag cleared here.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Children are assigned in an order different from their slot numbers. Each is only stored
        // and registered, so the order has no effect.
        this.mboundView2 = (CardContainerBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView11 = (CardContainerBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (CardContainerBinding) bindings[12];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (CardContainerBinding) bindings[13];
        setContainedBinding(this.mboundView13);
        this.mboundView3 = (CardContainerBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (CardContainerBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (CardContainerBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (CardContainerBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.mboundView7 = (CardContainerBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (CardContainerBinding) bindings[8];
        setContainedBinding(this.mboundView8);
        this.mboundView9 = (CardContainerBinding) bindings[9];
        setContainedBinding(this.mboundView9);
        this.mboundView10 = (CardContainerBinding) bindings[10];
        setContainedBinding(this.mboundView10);
        // The root tag is set and the first rebind is requested only after every child is stored,
        // so the first pass reaches all of them.
        this.shimmerViewContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the only local work, since no view here has a bound value.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Children are executed in slot order, 2 to 13.
        ViewDataBinding.executeBindingsOn(mboundView2);
        ViewDataBinding.executeBindingsOn(mboundView3);
        ViewDataBinding.executeBindingsOn(mboundView4);
        ViewDataBinding.executeBindingsOn(mboundView5);
        ViewDataBinding.executeBindingsOn(mboundView6);
        ViewDataBinding.executeBindingsOn(mboundView7);
        ViewDataBinding.executeBindingsOn(mboundView8);
        ViewDataBinding.executeBindingsOn(mboundView9);
        ViewDataBinding.executeBindingsOn(mboundView10);
        ViewDataBinding.executeBindingsOn(mboundView11);
        ViewDataBinding.executeBindingsOn(mboundView12);
        ViewDataBinding.executeBindingsOn(mboundView13);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can report a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
