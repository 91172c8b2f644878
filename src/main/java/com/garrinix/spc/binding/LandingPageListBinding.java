/*
 * Binds a list-only landing page layout rooted at a ScrollView with no data variables:
 * construction maps three views, invalidateAll sets bit 0x1 and requests a rebind, and
 * executeBindings only clears that flag.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

/**
 * Shares ContentBindingBase with FragmentLandingPageBindingSw600dpImpl but holds only the list, the workspace text
 * and the scroll view. All other base views are null.
 */
public class LandingPageListBinding extends ContentBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The recycler view and the workspace text are found by id in slots 1 and 2; slot 0 is the
     * root ScrollView, giving the size 3 below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.landingPageRecyclerView, 1);
        sViewsWithIds.put(R.id.workspaceString, 2);
    }
    private  long mDirtyFlags = -1L;

    public LandingPageListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LandingPageListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positions follow the base constructor, the same order
        // FragmentLandingPageBindingSw600dpImpl uses: the recycler goes in the third slot, the
        // scroll view in the sixth and the text in the eighth.
        super(bindingComponent, root, 0
                , null
                , null
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , null
                , null
                , (android.widget.ScrollView) bindings[0]
                , null
                , (android.widget.TextView) bindings[2]
                );
        // The root is also the base's scrollView, so this clears the root's lookup tag; the
        // id-mapped views carry none.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, so hasPendingBindings returns false afterwards
        // until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
