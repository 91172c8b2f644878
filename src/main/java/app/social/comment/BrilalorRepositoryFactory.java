/*
 * Lets Dagger build BrilalorRepository instances from an AppExecutors provider. get() goes through
 * newInstance, which asks the provider for executors each time and constructs a new repository, so
 * each get() returns a distinct instance.
 */
package app.social.comment;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a BrilalorRepository from an AppExecutors provider.
 */
public final class BrilalorRepositoryFactory implements Factory<BrilalorRepository> {

    public BrilalorRepositoryFactory(Provider<AppExecutors> provider) {
        executorsProvider = provider;
    }

    @Override
    public BrilalorRepository get() {
        return BrilalorRepositoryFactory.newInstance(executorsProvider);
    }

    public static BrilalorRepositoryFactory create(Provider<AppExecutors> provider) {
        return new BrilalorRepositoryFactory(provider);
    }

    public static BrilalorRepository newInstance(Provider<AppExecutors> provider) {
        return new BrilalorRepository(provider.get());
    }

    private final Provider<AppExecutors> executorsProvider;
}
