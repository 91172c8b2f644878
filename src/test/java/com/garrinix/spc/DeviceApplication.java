package com.garrinix.spc;

import android.provider.Settings;

/**
 * The program's application as the tests start it: Robolectric's device has no ANDROID_ID, which
 * every phone has and SCApplication reads as it starts; this gives the device one, then
 * SCApplication starts unchanged. robolectric.properties names it.
 */
public class DeviceApplication extends SCApplication {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c9a2b7d4e63");
        super.onCreate();
    }
}
