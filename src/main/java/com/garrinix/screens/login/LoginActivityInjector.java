/*
 * Assigns the Dagger fragment injector straight to a field of LoginActivity, with no checks.
 */
package com.garrinix.screens.login;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class LoginActivityInjector {
    public static void setFragmentInjector(LoginActivity loginActivity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        loginActivity.fragmentInjector = fragmentInjector;
    }
}
