/*
 * Dagger factory for the repository. Each get constructs a new ClassDetailRepository around
 * executors taken at that call from the provider; the field named repositoryProvider supplies
 * AppExecutors. create wraps the provider, and newInstance builds without a factory instance.
 */
package com.garrinix.screens.learning.class_detail;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.network.resource.AppExecutors;

public final class ClassDetailRepositoryProvider implements Factory<ClassDetailRepository> {
    private final Provider<AppExecutors> repositoryProvider;

    public ClassDetailRepositoryProvider(Provider<AppExecutors> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ClassDetailRepository get() {
        return newInstance(repositoryProvider);
    }

    public static ClassDetailRepositoryProvider create(Provider<AppExecutors> repositoryProvider) {
        return new ClassDetailRepositoryProvider(repositoryProvider);
    }

    public static ClassDetailRepository newInstance(Provider<AppExecutors> repositoryProvider) {
        return new ClassDetailRepository(repositoryProvider.get());
    }
}
