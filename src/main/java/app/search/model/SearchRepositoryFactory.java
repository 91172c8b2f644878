/*
 * Builds SearchRepository instances for Dagger, taking the AppExecutors from a Provider at the
 * moment each repository is created.
 */
package app.search.model;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchRepositoryFactory implements Factory<SearchRepository> {
    private final Provider<AppExecutors> providerAppExecutors;

    public SearchRepositoryFactory(Provider<AppExecutors> provider) {
        this.providerAppExecutors = provider;
    }

    public static SearchRepositoryFactory create(Provider<AppExecutors> provider) {
        return new SearchRepositoryFactory(provider);
    }

    /**
     * Calls provider.get() again for every repository, so the repository receives whatever
     * instance the provider returns at that point.
     */
    public static SearchRepository newInstance(Provider<AppExecutors> provider) {
        return new SearchRepository(provider.get());
    }

    @Override
    public SearchRepository get() {
        // Every get() makes a new SearchRepository; nothing is kept between calls.
        return newInstance(this.providerAppExecutors);
    }
}
