package com.garrinix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a link in a custom tab, or hands it to the callback when no browser can show one.
 */
public final class CustomTabHelper {

    public interface CustomTabCallback {
        void onCustomTabFallback(Activity context, Uri targetUri);
    }

    private CustomTabHelper() {
    }

    public static void launch(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabCallback fallback) {
        try {
            customTabsIntent.launchUrl(activity, uri);
        } catch (ActivityNotFoundException e) {
            if (fallback != null) {
                fallback.onCustomTabFallback(activity, uri);
            }
        }
    }
}
