package com.garrinix.util;

/**
 * Another name of {@link ConstantTables}: the feed shows items of these object types.
 */
public class AppShellConstants extends ConstantTables {

    public static final String[] supportedResourceTypes = objectTypes;

    private AppShellConstants() {
    }
}
