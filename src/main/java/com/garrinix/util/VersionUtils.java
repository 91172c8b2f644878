package com.garrinix.util;

import android.os.Build;

public final class VersionUtils {
    /**
     * Checks if the app is running on Nougat or later.
     * <p>
     * compliant lint to finds usages of APIs that are not available in earlier versions
     * of Android. Use this method before calling the API.
     */
    public static boolean isNougatOrLater() {
        // Nougat is API level 24; guard Nougat-only calls with this.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
