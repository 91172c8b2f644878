package com.garrinix.util;

import android.os.Build;

import java.io.File;

/**
 * Whether the device has been rooted: a test-keys build or an "su" binary on the usual paths.
 */
public final class DeviceUtil {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    private DeviceUtil() {
    }

    public static boolean isDeviceCompromised() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
