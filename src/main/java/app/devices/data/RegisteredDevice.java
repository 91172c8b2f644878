/*
 * Immutable value for one registered device, holding five strings that the constructor requires to
 * be non-null. Only the name, token id and UUID have getters. The owner id and token are read only
 * by equals, hashCode and toString. Equality covers all five fields, which the adapter relies on
 * to decide whether a row needs rebinding.
 */
package app.devices.data;

import kotlin.jvm.internal.Intrinsics;

public final class RegisteredDevice {
    private final String deviceName;

    private final String deviceTokenID;

    private final String deviceOwnerId;

    private final String deviceToken;

    private final String deviceUUID;

    public final String getDeviceName() {
        return deviceName;
    }

    public final String getDeviceTokenID() {
        return deviceTokenID;
    }

    public final String getDeviceUUID() {
        return deviceUUID;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other object must be a
        // RegisteredDevice with all five fields equal.
        if (this != other) {
            if (other instanceof RegisteredDevice) {
                RegisteredDevice registerDeviceModel = (RegisteredDevice) other;
                // A difference in any one field, including owner id or token, makes the devices
                // unequal.
                if (!Intrinsics.areEqual(this.deviceName, registerDeviceModel.deviceName) || !Intrinsics.areEqual(this.deviceTokenID, registerDeviceModel.deviceTokenID) || !Intrinsics.areEqual(this.deviceOwnerId, registerDeviceModel.deviceOwnerId) || !Intrinsics.areEqual(this.deviceToken, registerDeviceModel.deviceToken) || !Intrinsics.areEqual(this.deviceUUID, registerDeviceModel.deviceUUID)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.deviceName;
        int i2 = 0;
        // Each field's hash is added and the sum multiplied by 31. For example, if all five fields
        // are "a" (hash 97), the result is 92567585. A null field would count as 0, though the
        // constructor rules nulls out. Long strings can overflow int, and the value then simply
        // wraps.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.deviceTokenID;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.deviceOwnerId;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.deviceToken;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.deviceUUID;
        if (str5 != null) {
            i2 = str5.hashCode();
        }
        return hashCode4 + i2;
    }

    @Override
    public String toString() {
        // The label printed is "RegisterDeviceModel", not the class name, and all five fields are
        // included.
        return "RegisterDeviceModel(deviceName=" + this.deviceName + ", deviceTokenID=" + this.deviceTokenID + ", deviceOwnerId=" + this.deviceOwnerId + ", deviceToken=" + this.deviceToken + ", deviceUUID=" + this.deviceUUID + ")";
    }

    public RegisteredDevice(String deviceName,String deviceTokenID,String deviceOwnerId,String deviceToken,String deviceUUID) {
        // Each check throws on null, so no instance ever holds a null field.
        Intrinsics.checkParameterIsNotNull(deviceName, "deviceName");
        Intrinsics.checkParameterIsNotNull(deviceTokenID, "deviceTokenID");
        Intrinsics.checkParameterIsNotNull(deviceOwnerId, "deviceOwnerId");
        Intrinsics.checkParameterIsNotNull(deviceToken, "deviceToken");
        Intrinsics.checkParameterIsNotNull(deviceUUID, "deviceUUID");
        this.deviceName = deviceName;
        this.deviceTokenID = deviceTokenID;
        this.deviceOwnerId = deviceOwnerId;
        this.deviceToken = deviceToken;
        this.deviceUUID = deviceUUID;
    }
}
