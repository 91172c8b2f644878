package com.garrinix.util;

/**
 * Another name of {@link AppResources}, under which many screens reach the application's resources.
 */
public class ResourceUtil extends AppResources {

    public static android.content.res.Resources getResource() {
        return getResources();
    }
}
