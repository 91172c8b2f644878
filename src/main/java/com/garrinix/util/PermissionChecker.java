/*
 * Checks runtime permissions of the held activity through ContextCompat, either one at a time or
 * as a group that passes only when every entry is granted.
 */
package com.garrinix.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

    private final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        int result = ContextCompat.checkSelfPermission(activity, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermissions(String[] permissions, int permissionsRequestCode) {
        // Below API 23 (M) the group check returns false without checking anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int[] results = new int[permissions.length];
            int countWithAllPermissionsGranted = 0;
            // count the permissions granted before the first one that is not granted
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED)
                    break;
                countWithAllPermissionsGranted++;
            }
            if (countWithAllPermissionsGranted == permissions.length) {
                for (int i = 0; i < countWithAllPermissionsGranted; i++) {
                    results[i] = PackageManager.PERMISSION_GRANTED;
                }
            }
            // Example: for {A, B, C} with B denied the loop stops at B with count 1, so the result
            // is false; an empty array gives 0 == 0 and returns true.
            return countWithAllPermissionsGranted == permissions.length;
        }
        return false;
    }
}
