package com.garrinix.screens.learning.learningList;

import app.network.resource.AppExecutors;

public final class RepositoryFactory implements g.a.c<EnrollmentRepository> {

    private final h.a.a<AppExecutors> appExecutorsProvider;

    @Override
    public EnrollmentRepository get() {
        // Each get() builds a new EnrollmentRepository and asks the provider for AppExecutors
        // again.
        return provideRepository(appExecutorsProvider);
    }

    public static RepositoryFactory create(h.a.a<AppExecutors> appExecutorsProvider) {
        return new RepositoryFactory(appExecutorsProvider);
    }

    /**
     * Static, so a repository can be built without first creating a factory.
     */
    public static EnrollmentRepository provideRepository(h.a.a<AppExecutors> appExecutorsProvider) {
        return new EnrollmentRepository(appExecutorsProvider.get());
    }


    public RepositoryFactory(h.a.a<AppExecutors> appExecutorsProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
    }

}
