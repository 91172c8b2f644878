/*
 * Injects the ViewModel factory into a LearningListFragment by writing its viewModelFactory field
 * directly.
 */
package com.garrinix.screens.learning.learningList;

import androidx.lifecycle.ViewModelProvider;

public final class FragmentFactoryInjector {
    public static void setViewModelFactory(LearningListFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
