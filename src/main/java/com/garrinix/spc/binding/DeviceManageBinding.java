/*
 * Data binding for a device management layout that has no bound expressions: it finds the layout's
 * views by id and passes them to ListDetailBinding, and its bind pass only clears the dirty state.
 * The constructor schedules the first pass through invalidateAll, and executeBindings then resets
 * the flags so hasPendingBindings turns false.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;
import app.devices.registered.RegisteredDevicesViewModel;

public class DeviceManageBinding extends ListDetailBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id from the layout to its slot in the array that mapBindings fills; slot 0 is
     * the root and slots 1 to 12 hold these views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.registerDevicesView, 1);
        sViewsWithIds.put(R.id.manage_device_title, 2);
        sViewsWithIds.put(R.id.back_btn, 3);
        sViewsWithIds.put(R.id.manage_device_string, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.connectedDeviceLinearLayout, 6);
        sViewsWithIds.put(R.id.registeredDevice, 7);
        sViewsWithIds.put(R.id.receives_push_notification_title, 8);
        sViewsWithIds.put(R.id.connectedDeviceRecyclerView, 9);
        sViewsWithIds.put(R.id.maxDeviceLimitText, 10);
        sViewsWithIds.put(R.id.btn_view, 11);
        sViewsWithIds.put(R.id.btn_register_this_device, 12);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    public DeviceManageBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots cover the root plus the twelve ids above; the private constructor then
        // casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DeviceManageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing here is observed; the other slots are
        // handed over in the superclass's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[12]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ScrollView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag, which mapBindings used to find it, is cleared before setRootTag records
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only dirty bit; the field starts at -1, so the binding reads as
                // pending even before this first call.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    /**
     * The view model is ignored, so setting it neither stores anything nor marks the binding
     * dirty.
     */
    @Override
    public void setViewModel(RegisteredDevicesViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written; clearing the flags is all a bind pass does.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
