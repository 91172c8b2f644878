package com.garrinix.util;

/**
 * Another name of {@link AppshellConfiguration}, the app-wide state: the one instance is of this
 * class, so both names reach the same object.
 */
public class AppContext extends AppshellConfiguration {
    AppContext() {
    }

    public static AppContext getInstance() {
        return (AppContext) AppshellConfiguration.getInstance();
    }
}
