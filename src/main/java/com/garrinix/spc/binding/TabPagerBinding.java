/*
 * Binds a LinearLayout that holds a TabLayout and a ViewPager. It finds both by id, hands them to
 * TabbedContentBinding, and keeps the dirty-flag cycle running, although nothing is ever written
 * to a view. setViewModel ignores its argument, so a ProfileViewModel given here has no effect on
 * the tabs or pages.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garrinix.spcvems.R;
import app.profile.ProfileViewModel;

public class TabPagerBinding  extends TabbedContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 and 2 become the tab layout and pager arguments of the base constructor; slot 0
        // is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public TabPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, TabPagerBinding.sIncludes, TabPagerBinding.sViewsWithIds));
    }

    @Override
    public void setViewModel(ProfileViewModel viewModel) {}

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it;
            // executeBindings does not test this bit.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private TabPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 0, (TabLayout)bindings[1], (ViewPager)bindings[2]);
        // invalidateAll at the end of the constructor replaces this with 2. The next statement
        // clears the root's tag in the same expression that assigns rootLayout.
        this.mDirtyFlags = -1;
        (this.rootLayout = (LinearLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
