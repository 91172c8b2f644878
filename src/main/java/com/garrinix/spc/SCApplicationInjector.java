/*
 * Static setters that store the activity and service injector dispatchers in SCApplication's
 * fields, which activityInjector and serviceInjector then return.
 */
package com.garrinix.spc;

import android.app.Activity;
import android.app.Service;

import dagger.android.DispatchingAndroidInjector;

public final class SCApplicationInjector {
    public static void injectActivityInjector(SCApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
        instance.activityInjector = activityInjector;
    }

    public static void injectServiceInjector(SCApplication instance, DispatchingAndroidInjector<Service> serviceInjector) {
        instance.serviceInjector = serviceInjector;
    }
}
