package com.garrinix.screens.learning.class_detail;

import androidx.lifecycle.ViewModelProvider;

/**
 * Assigns the fragment's field directly, so viewModelFactory must stay non-private.
 */
public final class FragmentFactoryInjector {
    // Hands the view model factory to the fragment.
    public static void injectViewModelFactory(OtpVerificationFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
