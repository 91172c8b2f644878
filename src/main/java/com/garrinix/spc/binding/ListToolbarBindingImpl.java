/*
 * Binds a list screen that includes a toolbar layout and moves its RecyclerView down by the
 * toolbar height when enabled. setEnabled stores isEnabled, sets dirty bit 0x1 and requests a
 * rebind; invalidateAll sets bit 0x2 and also invalidates the included toolbar binding.
 * executeBindings sets the list's top margin and the toolbar's loading state, then runs the
 * toolbar's own pending bindings. hasPendingBindings and setLifecycleOwner reach the toolbar as
 * well.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;
import app.ui.binding.ViewBindings;

public class ListToolbarBindingImpl extends FragmentAssessmentHistoryBinding  {

    private long mDirtyFlags = -1L;
        
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
        static {
                // Slot 2 under root slot 0 receives the binding of the included
                // layout_tablet_toolbar. No views are found by id, so the RecyclerView in slot 1
                // is found by its tag.
                sIncludes = new ViewDataBinding.IncludedLayouts(3);
                sIncludes.setIncludes(0
                , new String[] {"layout_tablet_toolbar"}
                , new int[] {2}
                , new int[] {com.garrinix.spcvems.R.layout.layout_tablet_toolbar});
                sViewsWithIds = null;
        }

    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    private final com.garrinix.spc.binding.ToolbarBinding mToolbar;

    public ListToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }
    private ListToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.recyclerView.setTag(null);
        this.mToolbar = (com.garrinix.spc.binding.ToolbarBinding) bindings[2];
        // Registers the included binding as a child, so its rebind requests are forwarded to this
        // binding.
        setContainedBinding(this.mToolbar);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind also refreshes everything inside the
        // toolbar.
        mToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts the toolbar's pending work as this binding's own, so a caller checking
        // hasPendingBindings sees both.
        if (mToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setEnabled(boolean Enabled) {
        this.isEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        float _androidxDatabindingViewDataBindingSafeUnboxIsEnabledFloat0Float1AndroiddatabindingboundaryNull = 0f;
        boolean AndroidxDatabindingViewDataBindingSafeUnboxIsEnabled = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AndroidxDatabindingViewDataBindingSafeUnboxIsEnabled = isEnabled;
        // Mask 0x3 combines setEnabled's bit 0x1 and the invalidate bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



            if ((dirtyFlags & 0x3L) != 0) {
                if(AndroidxDatabindingViewDataBindingSafeUnboxIsEnabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // getDimension returns pixels: enabled gives the tablet_toolbar_height dimension as
            // the top margin, and disabled gives the zero dimension.
            if(AndroidxDatabindingViewDataBindingSafeUnboxIsEnabled) {

                    _androidxDatabindingViewDataBindingSafeUnboxIsEnabledFloat0Float1AndroiddatabindingboundaryNull = this.recyclerView.getResources().getDimension(R.dimen.tablet_toolbar_height);
            }
            else {

                    _androidxDatabindingViewDataBindingSafeUnboxIsEnabledFloat0Float1AndroiddatabindingboundaryNull = this.recyclerView.getResources().getDimension(R.dimen.zero);
            }


                // read !AndroidxDatabindingViewDataBindingSafeUnboxIsEnabled
                AndroidxDatabindingViewDataBindingSafeUnboxIsEnabled = !AndroidxDatabindingViewDataBindingSafeUnboxIsEnabled;
        }
       if ((dirtyFlags & 0x3L) != 0) {


            ViewBindings.setTopMargin(this.recyclerView, _androidxDatabindingViewDataBindingSafeUnboxIsEnabledFloat0Float1AndroiddatabindingboundaryNull);


            this.mToolbar.setLoading(AndroidxDatabindingViewDataBindingSafeUnboxIsEnabled);
        }
        // Runs after setLoading, so the toolbar binds the new loading value in this same pass.
        executeBindingsOn(mToolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
