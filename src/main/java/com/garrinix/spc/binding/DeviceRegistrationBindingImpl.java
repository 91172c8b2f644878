/*
 * Binds the device registration layout with no data-driven values. The id table maps twelve view
 * ids to slots 1–12 of a 13-slot array filled by mapBindings, and slot 0 holds the root
 * LinearLayout. The private constructor passes the typed views to ListDetailBinding. Because no
 * variable or observable feeds any view, invalidateAll, hasPendingBindings and executeBindings
 * only set, test and clear mDirtyFlags.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.devices.registered.RegisteredDevicesViewModel;

import com.garrinix.spcvems.R;

public class DeviceRegistrationBindingImpl extends ListDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number must match a cast in the private constructor; for example R.id.back_btn
        // goes to slot 3, which is passed on as the ImageView.
        sViewsWithIds = new SparseIntArray();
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
    @NonNull
    private final android.widget.LinearLayout containerLayout;

    public DeviceRegistrationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: slot 0 for the root container plus slots 1–12 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DeviceRegistrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields reserves no observable slots, which fits onFieldChange always
        // returning false.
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
        // The root container is kept privately here rather than handed to the superclass.
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings stays true until executeBindings has
        // run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets; any nonzero value means a pass is
                // still due.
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

    @Override
    public void setViewModel(@Nullable RegisteredDevicesViewModel ViewModel) {
        // nothing in this layout is bound to the view model
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a change can never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so a pass only clears the flags under the same lock
            // invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x2 before any pass
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
