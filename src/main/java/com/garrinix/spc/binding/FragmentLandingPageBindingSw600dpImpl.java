/*
 * Binds a landing page layout rooted at a LinearLayout that has no data variables: it finds nine
 * views and passes eight of them to ContentBindingBase. executeBindings therefore has nothing to
 * write and only clears mDirtyFlags, which invalidateAll sets to 0x1 before requesting a rebind.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class FragmentLandingPageBindingSw600dpImpl extends ContentBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view besides the root is found by id; slot 0 of the bindings array is the root, so the
     * ids take slots 1 to 8, matching the size 9 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.landingPageView, 1);
        sViewsWithIds.put(R.id.str_landing_page_title, 2);
        sViewsWithIds.put(R.id.back_btn, 3);
        sViewsWithIds.put(R.id.landing_page_string, 4);
        sViewsWithIds.put(R.id.btn_done_landing_page, 5);
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.landingPageRecyclerView, 7);
        sViewsWithIds.put(R.id.workspaceString, 8);
    }
    /**
     * Held here because ContentBindingBase has no slot for the root view.
     */
    private final LinearLayout mRoot;
    private  long mDirtyFlags = -1L;

    public FragmentLandingPageBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentLandingPageBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.Button) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[1]
                , (android.widget.ScrollView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[8]
                );
        // Only the root's lookup tag is cleared; the id-mapped views carry none.
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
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
        // With no bindings to run, clearing the flags is the whole pass; hasPendingBindings then
        // reports false until invalidateAll is called again.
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
