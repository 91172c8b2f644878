/*
 * Static setter that stores the fragment injector dispatcher in RichTextRenderer's
 * fragmentInjector field.
 */
package com.garrinix.spc;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class RichTextRendererInjector {
    public static void injectFragmentInjector(RichTextRenderer instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }
}
