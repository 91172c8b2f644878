/*
 * Shows registered devices in a RecyclerView list, one row per device. Each row has the device
 * name, a label that appears only when the row's UUID matches the device id stored in app
 * preferences, and a delete button. Rows come from the list handed to ListAdapter. The diff
 * callback keys rows by UUID, so updates move or rebind rows instead of rebuilding the list.
 * Pressing delete forwards the row's name and token id to the DeviceListener given at
 * construction.
 */
package app.devices.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.devices.data.RegisteredDevice;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class RegisteredDeviceAdapter extends ListAdapter<RegisteredDevice, RegisteredDeviceAdapter.DeviceViewHolder> {

    /**
     * Read once in the constructor, so a later change to the stored "device_id" is not seen until
     * a new adapter is made.
     */
    private final String deviceId;


    public RegisteredDeviceAdapter(DeviceListener listener) {
        super(new DeviceDiffCallback());
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
        this.deviceId = AppPreferences.getInstance().getString("device_id");
    }

    /**
     * Static accessor through which the click listener reaches the private listener field.
     */
    public static final DeviceListener getListener(RegisteredDeviceAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // getItem reads from the list most recently passed to submitList.
        final RegisteredDevice device = getItem(position);
        // Mark the entry that belongs to the current device
        if (Intrinsics.areEqual(deviceId, device.getDeviceUUID())) {
            holder.getThisDeviceView().setVisibility(View.VISIBLE);
        } else {
            // The GONE branch matters because holders are recycled: a holder that last showed the
            // current device would otherwise keep the label on another row.
            holder.getThisDeviceView().setVisibility(View.GONE);
        }
        holder.getNameView().setText(device.getDeviceName());
        // A new click listener is set on every bind, so the captured device is always the one now
        // shown in this holder.
        holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sends the token id (the JSON "id" field), not the UUID that the label check
                // uses.
                RegisteredDeviceAdapter.getListener(RegisteredDeviceAdapter.this).onDeregister(device.getDeviceName(), device.getDeviceTokenID());
            }
        });
    }

    @Override
    public RegisteredDeviceAdapter.DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.registered_device_list_view, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new RegisteredDeviceAdapter.DeviceViewHolder(view);
    }

    private final DeviceListener listener;

    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {

        private final Button deleteButton;

        private final TextView nameView;

        private final TextView thisDeviceView;

        public final Button getDeleteButton() {
            return this.deleteButton;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getThisDeviceView() {
            return this.thisDeviceView;
        }

        /**
         * Looks up the three views once per holder, so binding does no searches. A view of another
         * type in the layout would make a cast throw ClassCastException.
         */
        public DeviceViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View findViewById = view.findViewById(R.id.registered_device_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.registered_device_name)");
            this.nameView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.btn_DeRegistered_device);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.\u2026.btn_DeRegistered_device)");
            this.deleteButton = (Button) findViewById2;
            View findViewById3 = view.findViewById(R.id.this_device_string);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.this_device_string)");
            this.thisDeviceView = (TextView) findViewById3;
        }
    }

    /**
     * Rows with the same UUID count as one item. If any other field differs, the row is rebound in
     * place instead of being removed and inserted.
     */
    private static final class DeviceDiffCallback extends DiffUtil.ItemCallback<RegisteredDevice> {


        @Override
        public boolean areContentsTheSame(RegisteredDevice registeredDevice, RegisteredDevice registeredDevice2) {
            Intrinsics.checkParameterIsNotNull(registeredDevice, "oldItem");
            Intrinsics.checkParameterIsNotNull(registeredDevice2, "newItem");
            return Intrinsics.areEqual(registeredDevice, registeredDevice2);
        }

        @Override
        public boolean areItemsTheSame(RegisteredDevice registeredDevice, RegisteredDevice registeredDevice2) {
            Intrinsics.checkParameterIsNotNull(registeredDevice, "oldItem");
            Intrinsics.checkParameterIsNotNull(registeredDevice2, "newItem");
            return Intrinsics.areEqual(registeredDevice.getDeviceUUID(), registeredDevice2.getDeviceUUID());
        }
    }
}
