/*
 * Binds a registered devices layout rooted at a ConstraintLayout to ListDetailBinding, whose
 * constructor takes twelve view slots; this layout fills seven of them and passes null for the
 * other five. No view is written from data here: executeBindings only clears mDirtyFlags, which
 * invalidateAll sets to 0x2 before requesting a rebind.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

import app.devices.registered.RegisteredDevicesViewModel;

public class RegisteredDevicesBinding extends ListDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven views found by id occupy slots 1 to 7; slot 0 is the root, giving the array size 8
     * used below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.connectedDeviceLinearLayout, 1);
        sViewsWithIds.put(R.id.registeredDevice, 2);
        sViewsWithIds.put(R.id.receives_push_notification_title, 3);
        sViewsWithIds.put(R.id.connectedDeviceRecyclerView, 4);
        sViewsWithIds.put(R.id.maxDeviceLimitText, 5);
        sViewsWithIds.put(R.id.btn_view, 6);
        sViewsWithIds.put(R.id.btn_register_this_device, 7);
    }
    /**
     * Kept here because no base slot takes the root.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private  long mDirtyFlags = -1L;

    public RegisteredDevicesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RegisteredDevicesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positions follow the ListDetailBinding constructor; the null slots are views this layout
        // lacks, so the matching base fields stay null and must not be dereferenced through this
        // binding.
        super(bindingComponent, root, 0
                , null
                , (android.widget.Button) bindings[7]
                , (android.view.View) bindings[6]
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , null
                , null
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , null
                , (android.widget.TextView) bindings[2]
                , null
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's lookup tag; the id-mapped views carry none.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(RegisteredDevicesViewModel viewModel) {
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only clears the flags and hasPendingBindings turns false
        // until the next invalidateAll.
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
