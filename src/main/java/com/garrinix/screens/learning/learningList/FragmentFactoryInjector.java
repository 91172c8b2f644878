package com.garrinix.screens.learning.learningList;

import androidx.lifecycle.z;

public final class FragmentFactoryInjector {
    /**
     * Sets the field directly and replaces any factory already assigned.
     */
    public static void setViewModelFactory(LearningListFragment instance, z.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
