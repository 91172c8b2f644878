/*
 * Dagger factory for the class detail view model. get builds a new ClassDetailViewModel on each
 * call, with a repository taken from the provider at that moment. create wraps a provider in a
 * factory, and newInstance constructs directly and is what get uses.
 */
package com.garrinix.screens.learning.class_detail;

import androidx.annotation.NonNull;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClassDetailViewModelProvider  implements Factory<ClassDetailViewModel> {
    private final Provider<ClassDetailRepository> repositoryProvider;

    public ClassDetailViewModelProvider(@NonNull Provider<ClassDetailRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ClassDetailViewModel get() {
        return newInstance(repositoryProvider);
    }

    @NonNull
    public static ClassDetailViewModelProvider create(@NonNull Provider<ClassDetailRepository> repositoryProvider) {
        return new ClassDetailViewModelProvider(repositoryProvider);
    }

    @NonNull
    public static ClassDetailViewModel newInstance(@NonNull Provider<ClassDetailRepository> repositoryProvider) {
        return new ClassDetailViewModel(repositoryProvider.get());
    }
}
