/*
 * Binds the device registration layout. The constructor maps the eight views of the inflated
 * layout into an array, hands the found button, view, layout, list and text views to the parent
 * binding, and schedules a first bind. The dirty-flag word only records that a rebind is pending.
 * executeBindings clears it without writing any value to the views.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.devices.registered.RegisteredDevicesViewModel;

import com.garrinix.spcvems.R;

public class DeviceRegistrationBinding extends ListDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each of the seven views found by id to its slot in the array mapBindings fills. Slot 0,
     * the root, is not in this map.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.connectedDeviceLinearLayout, 1);
        sViewsWithIds.put(R.id.registeredDevice, 2);
        sViewsWithIds.put(R.id.receives_push_notification_title, 3);
        sViewsWithIds.put(R.id.connectedDeviceRecyclerView, 4);
        sViewsWithIds.put(R.id.maxDeviceLimitText, 5);
        sViewsWithIds.put(R.id.btn_view, 6);
        sViewsWithIds.put(R.id.btn_register_this_device, 7);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so every bit is set, and hasPendingBindings reports true until the first
     * executeBindings. 0x2 is the bit invalidateAll uses.
     */
    private long mDirtyFlags = -1;

    public DeviceRegistrationBinding(DataBindingComponent bindingComponent,
                                     View view)
    {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private DeviceRegistrationBinding(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings)
    {
        // Parameter slots this layout has no view for are passed as null, so any code reaching
        // those views through the parent gets null for them.
        super(bindingComponent, root, 0 /* observed fields */,
                null,
                (Button) bindings[7],
                (View) bindings[6],
                (LinearLayout) bindings[1],
                (RecyclerView) bindings[4],
                null,
                null,
                (TextView) bindings[5],
                (TextView) bindings[3],
                null,
                (TextView) bindings[2],
                null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // mapBindings needed the root's tag only to place it in slot 0, so the tag is cleared once
        // the slot is filled.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the pending bit and asks for a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void setViewModel(RegisteredDevicesViewModel viewModel)
    {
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags: a rebind writes nothing, and afterwards hasPendingBindings
        // returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
