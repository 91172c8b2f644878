package com.garrinix.util;

import android.widget.ImageView;

/**
 * Helpers that bound layouts call to fill their views.
 */
public final class BindingUtils {

    private BindingUtils() {
    }

    /**
     * Loads the person's picture, with the default profile image until it arrives.
     */
    public static void loadProfileImage(ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(com.garrinix.spcvems.R.drawable.profile);
            return;
        }
        AppshellConfiguration.getInstance().loadProfileImage(imageView, url, false);
    }
}
