/*
 * Binds an included toolbar layout, hiding the Toolbar while loading and otherwise setting its
 * visibility from the integer resource tabletOnlyVisibility. setLoading stores the flag and sets
 * bit 0x1, invalidateAll sets 0x2, and executeBindings recomputes the visibility when either bit
 * is set.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class LayoutTabletToolbarBinding extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The title view is found by id into slot 1; the Toolbar itself is the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarTitle, 1);
    }

    // variables
    private long mDirtyFlags = -1L;

    public LayoutTabletToolbarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 covers slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void setLoading(boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    private LayoutTabletToolbarBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[0]
                , (AppCompatTextView) bindings[1]
        );
        // Clears the layout tag mapBindings found the root Toolbar by; setRootTag then attaches
        // this binding to the root.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        int toolbarVisibilityLoadingUiToolbarTabletOnlyVisibilityAndroidVISIBLEViewGONEToolbar = 0;
        boolean loading = this.mLoading;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // loading true gives 8 (View.GONE); false reads R.integer.tabletOnlyVisibility through
            // the toolbar's resources at bind time, so the value follows the resource
            // configuration active when the pass runs.
            toolbarVisibilityLoadingUiToolbarTabletOnlyVisibilityAndroidVISIBLEViewGONEToolbar = loading ? 8 : this.toolbar.getResources().getInteger(R.integer.tabletOnlyVisibility);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.toolbar.setVisibility(toolbarVisibilityLoadingUiToolbarTabletOnlyVisibilityAndroidVISIBLEViewGONEToolbar);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
