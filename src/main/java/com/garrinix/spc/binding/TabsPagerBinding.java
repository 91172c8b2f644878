/*
 * Binds a tab layout and a view pager under a LinearLayout root. Both are found by id and exposed
 * through TabbedContentBinding. executeBindings only clears the dirty flags, so nothing is pushed
 * into the tabs or the pager from here. invalidateAll and hasPendingBindings keep the same
 * locked-flag pattern as the other bindings.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garrinix.spcvems.R;

import app.profile.ProfileViewModel;

public class TabsPagerBinding extends TabbedContentBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        // The tab layout takes slot 1 and the pager slot 2; the root is slot 0.
        viewIds.put(R.id.tabLayout, 1);
        viewIds.put(R.id.viewPager, 2);
    }

    /**
     * Starts at -1 so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout root;

    public TabsPagerBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 counts the root plus the two views listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding pending, because no individual bit is tested.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private TabsPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TabLayout) bindings[1]
                , (ViewPager) bindings[2]
        );
        // The root is not passed to the parent, so it is kept here and its tag cleared.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(ProfileViewModel profile) {

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
