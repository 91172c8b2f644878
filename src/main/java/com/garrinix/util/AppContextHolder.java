package com.garrinix.util;

/**
 * Another name of {@link AppResources}, the application's resources.
 */
public class AppContextHolder extends AppResources {
}
