/*
 * Dagger factory for SearchRepository: get and newInstance read AppExecutors from the provider and
 * build a new repository on every call, with nothing kept in this class.
 */
package app.search.model2;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepositoryFactory implements Factory<SearchRepository> {
    private final Provider<AppExecutors> executorsProvider;

    public SearchRepositoryFactory(Provider<AppExecutors> executorsProvider) {
        this.executorsProvider = executorsProvider;
    }

    public static SearchRepositoryFactory create(Provider<AppExecutors> executorsProvider) {
        return new SearchRepositoryFactory(executorsProvider);
    }

    public static SearchRepository newInstance(Provider<AppExecutors> executorsProvider) {
        return new SearchRepository(executorsProvider.get());
    }

    @Override
    public SearchRepository get() {
        return newInstance(executorsProvider);
    }
}
