/*
 * Dagger factory for the attendance code view model. get builds a new view model on each call,
 * pulling a repository from the provider at that moment. create wraps a provider in a factory, and
 * newInstance does the construction without needing a factory instance.
 */
package com.garrinix.screens.learning.class_detail;

import androidx.annotation.NonNull;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClassAttendanceOtpViewModelProvider implements Factory<ClassAttendanceOtpViewModel> {
    private final Provider<ClassDetailRepository> repositoryProvider;

    public ClassAttendanceOtpViewModelProvider(@NonNull Provider<ClassDetailRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ClassAttendanceOtpViewModel get() {
        return newInstance(repositoryProvider);
    }

    @NonNull
    public static ClassAttendanceOtpViewModelProvider create(@NonNull Provider<ClassDetailRepository> repositoryProvider) {
        return new ClassAttendanceOtpViewModelProvider(repositoryProvider);
    }

    @NonNull
    public static ClassAttendanceOtpViewModel newInstance(@NonNull Provider<ClassDetailRepository> repositoryProvider) {
        return new ClassAttendanceOtpViewModel(repositoryProvider.get());
    }
}
