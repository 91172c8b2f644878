/*
 * Receives the name and token id of a device to deregister.
 */
package app.devices.adapter;

public interface DeviceListener {
    void onDeregister(String deviceName,String id);
}
