/*
 * Dagger factory for EnrollmentRepository. get and the static provideRepository both ask the
 * provider for AppExecutors at call time and wrap it in a new repository, so each call returns a
 * distinct EnrollmentRepository. create is a static shorthand for the constructor.
 */
package com.garrinix.screens.learning.learningList;

import app.network.resource.AppExecutors;

public final class RepositoryFactory implements dagger.internal.Factory<EnrollmentRepository> {

    private final javax.inject.Provider<AppExecutors> appExecutorsProvider;

    @Override
    public EnrollmentRepository get() {
        return provideRepository(appExecutorsProvider);
    }

    public static RepositoryFactory create(javax.inject.Provider<AppExecutors> appExecutorsProvider) {
        return new RepositoryFactory(appExecutorsProvider);
    }

    public static EnrollmentRepository provideRepository(javax.inject.Provider<AppExecutors> appExecutorsProvider) {
        return new EnrollmentRepository(appExecutorsProvider.get());
    }


    public RepositoryFactory(javax.inject.Provider<AppExecutors> appExecutorsProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
    }

}
