package com.garrinix.util;

/**
 * Another name of {@link AppshellConfiguration}, the app-wide state.
 */
public class AppContext extends AppshellConfiguration {
    private AppContext() {
    }
}
