package com.garrinix.screens.learning.class_detail;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes the field directly, so viewModelFactory in ClassDetailFragment must stay non-private.
 */
public final class ActivityFactoryInjector {
        // Hands the view model factory to the fragment.
        public static void injectFactory(ClassDetailFragment instance, ViewModelProvider.Factory factory){

            instance.viewModelFactory = factory;
        }
    }
