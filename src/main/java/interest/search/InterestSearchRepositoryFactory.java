/*
 * Dagger factory for InterestSearchRepository. create wraps an AppExecutors provider once. Every
 * get() goes through newInstance, which reads the provider and constructs a new repository each
 * time, so this factory keeps no repository of its own.
 */
package interest.search;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterestSearchRepositoryFactory implements Factory<InterestSearchRepository> {
    private final Provider<AppExecutors> appExecutorsProvider;

    public InterestSearchRepositoryFactory(Provider<AppExecutors> appExecutorsProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
    }

    public static InterestSearchRepositoryFactory create(Provider<AppExecutors> appExecutorsProvider) {
        return new InterestSearchRepositoryFactory((Provider)appExecutorsProvider);
    }

    public static InterestSearchRepository newInstance(Provider<AppExecutors> appExecutorsProvider) {
        return new InterestSearchRepository(appExecutorsProvider.get());
    }

    @Override
    public InterestSearchRepository get() {
        return newInstance(this.appExecutorsProvider);
    }
}
