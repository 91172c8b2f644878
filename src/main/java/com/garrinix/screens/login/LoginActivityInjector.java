package com.garrinix.screens.login;

import androidx.fragment.app.Fragment;

import dagger.android.c;

public final class LoginActivityInjector {
    /**
     * Assigns the fragment injector field on the given activity.
     */
    public static void setFragmentInjector(LoginActivity loginActivity, c<Fragment> fragmentInjector) {
        loginActivity.fragmentInjector = fragmentInjector;
    }
}
