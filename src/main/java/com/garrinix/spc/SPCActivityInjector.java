/*
 * Static setter that stores the fragment injector dispatcher in SPCActivity's androidInjector
 * field.
 */
package com.garrinix.spc;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class SPCActivityInjector {
    public static void injectFragmentInjector(SPCActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.androidInjector = fragmentInjector;
    }
}
