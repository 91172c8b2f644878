package com.garrinix.util;

/**
 * Another name of {@link AppPreferences}, the stored preferences of the app.
 */
public class PersistentStorage extends AppPreferences {
    private PersistentStorage() {
        super(null);
    }
}
