/*
 * Turns the device-list JSON into RegisteredDevice objects. It reads the top-level object, takes
 * the "devices" array, and walks the array found at index 1 inside it. Each element becomes one
 * RegisteredDevice built from its "deviceName", "id", "ownerId", "token" and "uuid" fields. Along
 * the way it writes "deviceCount" into app preferences. Any failure during parsing yields null
 * instead of a list.
 */
package app.devices.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.util.AppPreferences;

import app.network.resource.Parser;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DeviceJsonParser implements Parser<ArrayList<RegisteredDevice>> {

    @Override
    public ArrayList<RegisteredDevice> parse(String json) {
        // Malformed JSON, a missing "devices" key, a "devices" array with fewer than two entries,
        // or a non-object entry all throw. The catch below turns these into null, which
        // DeviceListSource reports as empty.
        Intrinsics.checkParameterIsNotNull(json, "json");
        try {
            JsonElement jsonElement = JsonParser.parseString(json);
            Intrinsics.checkExpressionValueIsNotNull(jsonElement, "JsonParser.parseString(json)");
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonElement deviceElement = jsonObject.get("devices");
            Intrinsics.checkExpressionValueIsNotNull(deviceElement, "jsonObject[\"devices\"]");
            // The device list is the second entry of the "devices" array
            JsonElement jsonArrayElement = deviceElement.getAsJsonArray().get(1);
            Intrinsics.checkExpressionValueIsNotNull(jsonArrayElement, "jsonArray[1]");
            Iterable<JsonElement> jsonElements = jsonArrayElement.getAsJsonArray();
            // toString keeps the JSON form: the number 5 is stored as "5", but the string "5" is
            // stored with its quotes. The preference is written before the devices are read, so a
            // later failure still leaves the new count stored.
            String deviceCount = jsonObject.get("deviceCount").toString();
            Intrinsics.checkExpressionValueIsNotNull(deviceCount, "jsonObject.get(\"deviceCount\").toString()");
            AppPreferences.getInstance().putString("MAXIMUM_DEVICE_LIMIT", deviceCount);
            ArrayList<RegisteredDevice> devices = new ArrayList<>();
            Intrinsics.checkExpressionValueIsNotNull(jsonElements, "jsonArray");
            for (JsonElement it : jsonElements) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                JsonObject device = it.getAsJsonObject();
                // Primitive fields are read as their plain value, so a string field has no
                // surrounding quotes here.
                String deviceName = JsonUtils.getText(device.get("deviceName"));
                // If getText yields null, this check throws. The catch then returns null, so the
                // whole list is lost, not only this entry.
                Intrinsics.checkExpressionValueIsNotNull(deviceName, "device.get(\"deviceName\").toString()");
                String deviceName1 = deviceName;
                // The "id" field becomes deviceTokenID, which the adapter passes on when a device
                // is deregistered.
                String deviceTokenID = JsonUtils.getText(device.get("id"));
                Intrinsics.checkExpressionValueIsNotNull(deviceTokenID, "device.get(\"id\").toString()");
                String deviceTokenID1 = deviceTokenID;
                String deviceOwnerId = JsonUtils.getText(device.get("ownerId"));
                Intrinsics.checkExpressionValueIsNotNull(deviceOwnerId, "device.get(\"ownerId\").toString()");
                String deviceOwnerId1 = deviceOwnerId;
                String deviceToken = JsonUtils.getText(device.get("token"));
                Intrinsics.checkExpressionValueIsNotNull(deviceToken, "device.get(\"token\").toString()");
                String deviceToken1 = deviceToken;
                // The "uuid" field is what the adapter compares with the stored "device_id" and
                // uses as the row identity.
                String deviceUUID = JsonUtils.getText(device.get("uuid"));
                Intrinsics.checkExpressionValueIsNotNull(deviceUUID, "device.get(\"uuid\").toString()");
                String deviceUUID1 = deviceUUID;
                devices.add(new RegisteredDevice(deviceName1, deviceTokenID1, deviceOwnerId1, deviceToken1, deviceUUID1));
            }
            return devices;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers cannot tell a parse failure from other null results; DeviceListSource maps
            // null to empty.
            return null;
        }
    }

    public DeviceJsonParser() {
    }
}
