package com.garrinix.spc;

import android.content.RestrictionsManager;
import android.os.Bundle;
import android.provider.Settings;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.cookies.MobileRequest;
import okhttp3.OkHttpClient;

import org.robolectric.Shadows;

/**
 * The program's application as the tests start it, on the points where Robolectric's host is not a
 * phone: its device has no ANDROID_ID, which every phone has and SCApplication reads as it starts,
 * so this gives it one, no key store, so HostKeyStore stands in for it, and no managed
 * configuration, where a phone's restrictions manager answers an empty one; and it starts the
 * application anew for each test in one process, where a phone starts a new process, so the
 * process-wide singletons that SCApplication creates (and refuses to create twice) are dropped
 * first, as a new process would have them, and the request base takes the new preferences and
 * connections. Then SCApplication starts unchanged. robolectric.properties names it.
 */
public class DeviceApplication extends SCApplication {

    @Override
    public void onCreate() {
        clear(AppPreferences.class);
        clear(AppshellConfiguration.class);
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c9a2b7d4e63");
        HostKeyStore.install();
        Shadows.shadowOf((RestrictionsManager) getSystemService(RESTRICTIONS_SERVICE)).setApplicationRestrictions(new Bundle());
        super.onCreate();
        setStatic(MobileRequest.class, AppPreferences.class, AppPreferences.getInstance());
        setStatic(MobileRequest.class, OkHttpClient.class, null);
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

    private static void setStatic(Class<?> owner, Class<?> type, Object value) {
        for (Field field : owner.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                try {
                    field.setAccessible(true);
                    field.set(null, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
