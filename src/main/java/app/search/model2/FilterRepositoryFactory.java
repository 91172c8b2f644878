/*
 * Dagger factory that builds a FilterRepository from a provider of AppExecutors. get and
 * newInstance both create a new repository on every call, reading the executors from the provider
 * at that moment, so no repository is kept here.
 */
package app.search.model2;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterRepositoryFactory implements Factory<FilterRepository> {
    private final Provider<AppExecutors> executorsProvider;

    public FilterRepositoryFactory(Provider<AppExecutors> executorsProvider) {
        this.executorsProvider = executorsProvider;
    }

    public static FilterRepositoryFactory create(Provider<AppExecutors> executorsProvider) {
        return new FilterRepositoryFactory(executorsProvider);
    }

    public static FilterRepository newInstance(Provider<AppExecutors> executorsProvider) {
        return new FilterRepository(executorsProvider.get());
    }

    @Override
    public FilterRepository get() {
        return newInstance(executorsProvider);
    }
}
