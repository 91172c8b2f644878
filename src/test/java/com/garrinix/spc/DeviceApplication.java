package com.garrinix.spc;

import android.provider.Settings;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;

import java.lang.reflect.Field;

/**
 * The program's application as the tests start it, on two points where Robolectric's host is not a
 * phone: its device has no ANDROID_ID, which every phone has and SCApplication reads as it starts,
 * so this gives it one; and it starts the application anew for each test in one process, where a
 * phone starts a new process, so the process-wide singletons that SCApplication creates (and
 * refuses to create twice) are dropped first, as a new process would have them. Then SCApplication
 * starts unchanged. robolectric.properties names it.
 */
public class DeviceApplication extends SCApplication {

    @Override
    public void onCreate() {
        clear(AppPreferences.class);
        clear(AppshellConfiguration.class);
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c9a2b7d4e63");
        super.onCreate();
    }

    private static void clear(Class<?> singleton) {
        try {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
