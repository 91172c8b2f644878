/*
 * Supplies LearningListViewModel instances to dependency injection by pulling an
 * EnrollmentRepository from the given Provider.
 */
package com.garrinix.screens.learning.learningList;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LearningListFactory implements Factory<LearningListViewModel> {
    private final Provider<EnrollmentRepository> provider;

    public LearningListFactory(Provider<EnrollmentRepository> provider) {
        this.provider = provider;
    }

    @Override
    public LearningListViewModel get() {
        return provide(provider);
    }

    public static LearningListFactory create(Provider<EnrollmentRepository> provider) {
        return new LearningListFactory(provider);
    }

    /**
     * Calls repository.get() on every invocation, so whether each view model gets its own
     * repository depends on how the provider is scoped.
     */
    public static LearningListViewModel provide(Provider<EnrollmentRepository> repository) {
        return new LearningListViewModel(repository.get());
    }
}
