/*
 * Static setters that fill AuthenticateFragment's view model factory and navigator fields from
 * outside the fragment; the AppExecutors argument is stored in the navigator field.
 */
package com.garrinix.screens.smartLock.ui;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class SmartLockInjector {
    public static void injectViewModelFactory(AuthenticateFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAppExecutors(AuthenticateFragment instance, AppExecutors fragmentHelper) {
        instance.navigator = fragmentHelper;
    }
}
