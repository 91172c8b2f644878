/*
 * Same structure as TabPagerBinding: it locates a TabLayout and a ViewPager under a LinearLayout
 * root, passes them to TabbedContentBinding, and never writes to a view, so each rebind only
 * resets mDirtyFlags. The ProfileViewModel passed to setViewModel is discarded.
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

public class TabPagerContentBinding  extends TabbedContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public TabPagerContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0, the tab layout at 1 and the pager at 2, as
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, TabPagerContentBinding.sIncludes, TabPagerContentBinding.sViewsWithIds));
    }

    /**
     * The body is empty, so calling this neither stores the view model nor schedules a rebind.
     */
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
            // The value matters only for being nonzero: hasPendingBindings reports true until the
            // next executeBindings pass resets the field to zero.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private TabPagerContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 0, (TabLayout)bindings[1], (ViewPager)bindings[2]);
        // invalidateAll at the end of the constructor overwrites this, leaving 2 pending and
        // scheduling the first pass.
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
