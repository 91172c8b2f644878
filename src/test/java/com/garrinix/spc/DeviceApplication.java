package com.garrinix.spc;

import app.cookies.MobileRequest;
import android.provider.Settings;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.OkHttpClient;

/**
 * SCApplication as the host starts it under Robolectric (robolectric.properties names it). A
 * device has an ANDROID_ID, which Robolectric leaves unset, and a key store (HostKeyStore); each
 * test stands for a new process,
 * while Robolectric keeps one class loader: the app's process-wide singletons start empty again.
 * Then SCApplication.onCreate runs whole.
 */
public class DeviceApplication extends SCApplication {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        HostKeyStore.install();
        clearSingleton(AppPreferences.class);
        clearSingleton(AppshellConfiguration.class);
        super.onCreate();
        // the request base keeps the preferences and the connections of the process it was loaded in
        setStatic(MobileRequest.class, AppPreferences.class, AppPreferences.getInstance());
        setStatic(MobileRequest.class, OkHttpClient.class, null);
    }

    private static void clearSingleton(Class<?> type) {
        setStatic(type, type, null);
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
