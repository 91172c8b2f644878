/*
 * Supplies LearningListFilter objects through the Dagger Factory interface. get and
 * createViewModel both return a new instance on every call, while getInstance returns one shared
 * factory.
 */
package com.garrinix.screens.learning.learningList;

public final class LearningViewModelFactory implements dagger.internal.Factory<LearningListFilter> {
    private static final LearningViewModelFactory INSTANCE = new LearningViewModelFactory();

    @Override
    public LearningListFilter get() {
        return createViewModel();
    }

    public static LearningListFilter createViewModel() {
        return new LearningListFilter();
    }

    public static LearningViewModelFactory getInstance() {
        return INSTANCE;
    }
}
