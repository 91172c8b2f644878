/*
 * Lays out a shimmer placeholder for tablet portrait: a title, a shimmer container and four
 * included lxp_cell_shimmer cells, each a CardContainerBinding. The binding has no variables of
 * its own. Its work is to keep the four cells in step, so invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each run over every cell after handling the parent.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.garrinix.spcvems.R;

public class LxpRibbonShimmerBindingSw600dpPortImpl extends LxpRibbonShimmerBinding  {

    /**
     * The inner LinearLayout from slot 1, which holds the four included cells, as distinct from
     * the outer root in slot 0 that goes to the base class.
     */
    private final LinearLayout rootLayout;
    private final CardContainerBinding cellOne;
    private final CardContainerBinding cellTwo;
    private final CardContainerBinding cellThree;
    private final CardContainerBinding cellFour;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // All four includes sit inside slot 1 and use the same layout, filling slots 2 to 5 in
        // order.
        sIncludes.setIncludes(1
            , new String[] {"lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer"}
            , new int[] {2, 3, 4, 5}
            , new int[] {R.layout.lxp_cell_shimmer,
                R.layout.lxp_cell_shimmer,
                R.layout.lxp_cell_shimmer,
                R.layout.lxp_cell_shimmer});
        sViewsWithIds = new SparseIntArray();
        // Slots 6 and 7 are the title text and shimmer container, found by id; the eight slots run
        // from 0 to 7.
        sViewsWithIds.put(R.id.textViewTitle, 6);
        sViewsWithIds.put(R.id.shimmer_view_container, 7);
    }

    public LxpRibbonShimmerBindingSw600dpPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LxpRibbonShimmerBindingSw600dpPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ShimmerFrameLayout) bindings[7]
            , (AppCompatTextView) bindings[6]
            );
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        cellOne = (CardContainerBinding) bindings[2];
        // Registering each cell as contained ties it to this parent binding.
        setContainedBinding(cellOne);
        cellTwo = (CardContainerBinding) bindings[3];
        setContainedBinding(cellTwo);
        cellThree = (CardContainerBinding) bindings[4];
        setContainedBinding(cellThree);
        cellFour = (CardContainerBinding) bindings[5];
        setContainedBinding(cellFour);
        this.shimmerViewContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit, since the parent has no variables; the cells track their own changes.
                dirtyFlags = 0x1L;
        }
        // Each cell is invalidated as well, so the next pass refreshes the whole placeholder.
        cellOne.invalidateAll();
        cellTwo.invalidateAll();
        cellThree.invalidateAll();
        cellFour.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Returns true as soon as any of the parent or its four cells reports pending work, so it
        // returns false only when all five are clean.
        if (cellOne.hasPendingBindings()) {
            return true;
        }
        if (cellTwo.hasPendingBindings()) {
            return true;
        }
        if (cellThree.hasPendingBindings()) {
            return true;
        }
        if (cellFour.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Every cell gets the same owner as the parent.
        cellOne.setLifecycleOwner(owner);
        cellTwo.setLifecycleOwner(owner);
        cellThree.setLifecycleOwner(owner);
        cellFour.setLifecycleOwner(owner);
}

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The parent has nothing of its own to write, so after clearing its flag it only runs
            // each cell's pending bindings in order.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(cellOne);
        executeBindingsOn(cellTwo);
        executeBindingsOn(cellThree);
        executeBindingsOn(cellFour);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
