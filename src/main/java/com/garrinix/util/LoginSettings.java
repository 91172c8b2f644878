package com.garrinix.util;

/**
 * Another name of {@link AppPreferences}, read by the screens that need the stored login values.
 */
public class LoginSettings extends AppPreferences {
    private LoginSettings() {
        super(null);
    }
}
