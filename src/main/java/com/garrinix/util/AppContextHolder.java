package com.garrinix.util;

/**
 * Another name of {@link AppResources}: the application's resources and context.
 */
public class AppContextHolder extends AppResources {
}
