/*
 * Holds the views of a registered-devices layout as public final fields, handed in by a subclass
 * constructor that locates them, and declares setViewModel for binding a
 * RegisteredDevicesViewModel. The class only stores references and observes nothing itself.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.devices.registered.RegisteredDevicesViewModel;

public abstract class ListDetailBinding extends ViewDataBinding {
    public final ImageView backBtn;
    public final Button btnRegisterThisDevice;
    public final View btnView;
    public final LinearLayout connectedDeviceHeader;
    public final LinearLayout backLayout;
    public final RecyclerView connectedDeviceRecyclerView;
    public final TextView maxDeviceLimitText;
    public final TextView receivesPushNotificationTitle;
    public final View registerDevicesView;
    public final TextView registeredDevice;

    /**
     * Arguments are stored by position, not by name: layoutDetail becomes connectedDeviceHeader
     * and layoutContent becomes backLayout, so a caller must pass the header and the back layout
     * in those two places.
     */
    protected ListDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                ImageView backBtn,
                                Button btnRegisterThisDevice,
                                View btnView,
                                LinearLayout layoutDetail,
                                RecyclerView connectedDeviceRecyclerView,
                                TextView labelTextView,
                                LinearLayout layoutContent,
                                TextView maxDeviceLimitText,
                                TextView receivesPushNotificationTitle,
                                View registerDevicesView,
                                TextView registeredDevice, ScrollView scrollable) {
        // localFieldCount tells the base class how many observable slots the subclass will
        // register.
        super(bindingComponent, root, localFieldCount);
        this.backBtn = backBtn;
        this.btnRegisterThisDevice = btnRegisterThisDevice;
        this.btnView = btnView;
        this.connectedDeviceHeader = layoutDetail;
        this.backLayout = layoutContent;
        this.connectedDeviceRecyclerView = connectedDeviceRecyclerView;
        this.maxDeviceLimitText = maxDeviceLimitText;
        this.receivesPushNotificationTitle = receivesPushNotificationTitle;
        this.registerDevicesView = registerDevicesView;
        this.registeredDevice = registeredDevice;
    }

    /**
     * Callers that hold only this type can still set the view model; the concrete subclass
     * supplies the binding.
     */
    public abstract void setViewModel(RegisteredDevicesViewModel viewModel);
}
