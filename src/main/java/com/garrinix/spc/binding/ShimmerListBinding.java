/*
 * Builds a placeholder list of eight identical shimmer cells under a title, inside a shimmer
 * container, with no data of its own. The constructor maps twelve slots, where slot 1 is the inner
 * linear layout that includes the eight cell layouts at slots 2 to 9. It then registers each cell
 * as a child binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each pass through to the eight cells in the same order, so the cells rebind, report pending work
 * and follow the lifecycle together with this binding.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class ShimmerListBinding extends LxpRibbonShimmerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count 12 must match the slot count given to mapBindings, so a new included cell or
        // id-mapped view raises both numbers.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The three arrays are read in parallel: the nth layout name, slot and layout id describe
        // one include. All three must keep the same length and order.
        sIncludes.setIncludes(1, 
            new String[] {"lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer", "lxp_cell_shimmer"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {R.layout.lxp_cell_shimmer,
                R.layout.lxp_cell_shimmer,
                R.layout.lxp_cell_shimmer,
                R.layout.lxp_cell_shimmer,
                R.layout.lxp_cell_shimmer,
                R.layout.lxp_cell_shimmer,
                R.layout.lxp_cell_shimmer,
                R.layout.lxp_cell_shimmer});
        // The title and shimmer container sit after the includes, at slots 10 and 11, so adding a
        // cell at slot 10 would mean moving them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewTitle, 10);
        sViewsWithIds.put(R.id.shimmer_view_container, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final CardContainerBinding cellOne;
    @NonNull
    private final CardContainerBinding cellTwo;
    @NonNull
    private final CardContainerBinding cellThree;
    @NonNull
    private final CardContainerBinding cellFour;
    @NonNull
    private final CardContainerBinding cellFive;
    @NonNull
    private final CardContainerBinding cellSix;
    @NonNull
    private final CardContainerBinding cellSeven;
    @NonNull
    private final CardContainerBinding cellEight;

    private long dirtyFlags = -1L;

    public ShimmerListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ShimmerListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the outer root layout, passed to the base together with the shimmer container
        // and title. The inner layout at slot 1 is kept separately as rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.cellOne = (CardContainerBinding) bindings[2];
        // setContainedBinding makes this binding the cell's parent, so a rebind request from the
        // cell is routed through this binding instead of being scheduled on its own.
        setContainedBinding(this.cellOne);
        this.cellTwo = (CardContainerBinding) bindings[3];
        setContainedBinding(this.cellTwo);
        this.cellThree = (CardContainerBinding) bindings[4];
        setContainedBinding(this.cellThree);
        this.cellFour = (CardContainerBinding) bindings[5];
        setContainedBinding(this.cellFour);
        this.cellFive = (CardContainerBinding) bindings[6];
        setContainedBinding(this.cellFive);
        this.cellSix = (CardContainerBinding) bindings[7];
        setContainedBinding(this.cellSix);
        this.cellSeven = (CardContainerBinding) bindings[8];
        setContainedBinding(this.cellSeven);
        this.cellEight = (CardContainerBinding) bindings[9];
        setContainedBinding(this.cellEight);
        this.shimmerViewContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The cells are invalidated before this binding's rebind is requested, so the pass that
        // requestRebind schedules finds all of them dirty.
        cellOne.invalidateAll();
        cellTwo.invalidateAll();
        cellThree.invalidateAll();
        cellFour.invalidateAll();
        cellFive.invalidateAll();
        cellSix.invalidateAll();
        cellSeven.invalidateAll();
        cellEight.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checks this binding's own flags first, then the cells in slot order. It returns true at
        // the first cell with pending work, and false only when all eight are clean.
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
        if (cellFive.hasPendingBindings()) {
            return true;
        }
        if (cellSix.hasPendingBindings()) {
            return true;
        }
        if (cellSeven.hasPendingBindings()) {
            return true;
        }
        if (cellEight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each cell receives the same owner right after this binding, so all nine bindings share
        // one lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        cellOne.setLifecycleOwner(lifecycleOwner);
        cellTwo.setLifecycleOwner(lifecycleOwner);
        cellThree.setLifecycleOwner(lifecycleOwner);
        cellFour.setLifecycleOwner(lifecycleOwner);
        cellFive.setLifecycleOwner(lifecycleOwner);
        cellSix.setLifecycleOwner(lifecycleOwner);
        cellSeven.setLifecycleOwner(lifecycleOwner);
        cellEight.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This binding binds nothing itself, so the pass consists of running each cell's bindings
        // in slot order.
        executeBindingsOn(cellOne);
        executeBindingsOn(cellTwo);
        executeBindingsOn(cellThree);
        executeBindingsOn(cellFour);
        executeBindingsOn(cellFive);
        executeBindingsOn(cellSix);
        executeBindingsOn(cellSeven);
        executeBindingsOn(cellEight);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
