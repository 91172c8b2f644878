/*
 * Binds the page tab layout by mapping seven slots, with the root at 0 and six id-mapped views
 * passed to SwipeListBinding, then marking the whole binding dirty. setAdapter stores a
 * WorkspaceViewModel in adapterHolder and sets bit 0x1, and invalidateAll sets 0x2.
 * executeBindings only clears the flags and writes to no view, so the bits matter only to
 * hasPendingBindings.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrinix.spcvems.R;

/**
 * Binding of fragment_page_tab, a workspace's pages: a filter, the page list under pull-to-refresh, and the empty states.
 */
public class FragmentPageTabBinding extends SwipeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the bindings indexes cast in the private constructor, and
        // slot 0 is kept for the root, which is why mapBindings is sized 7.
        sViewsWithIds.put(R.id.no_populer_pages, 1);
        sViewsWithIds.put(R.id.no_whatsnew_pages, 2);
        sViewsWithIds.put(R.id.pageDivider, 3);
        sViewsWithIds.put(R.id.pageFilter, 4);
        sViewsWithIds.put(R.id.refreshContainer, 5);
        sViewsWithIds.put(R.id.rvPageList, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Every bit starts set, so the binding reads as pending until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public FragmentPageTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentPageTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.Spinner) bindings[4]
                , (com.garrinix.spc.customviews.MultiSwipeRefreshLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than OR-ed in, so any pending 0x1 is dropped, which
            // changes nothing because no step reads the bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }

    @Override
    public void setAdapter(@Nullable app.pageinfo.workspace.WorkspaceViewModel value) {
        this.adapterHolder = value;
        synchronized (this) {
            // For example, the flags are 0x2 after construction, become 0x3 if setAdapter runs
            // before the pass, and go back to 0 when executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under one lock means a setter that races the pass sets its bit
            // for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is kept for the screen; no view shows a value of it.
    }
}
