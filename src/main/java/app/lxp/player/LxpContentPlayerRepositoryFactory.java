/*
 * Dagger factory for LxpContentPlayerRepository. create wraps an AppExecutors provider once. Every
 * later get() goes through newInstance, which reads the provider again and constructs a new
 * repository, so no repository instance is cached or shared by this factory.
 */
package app.lxp.player;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LxpContentPlayerRepositoryFactory implements Factory<LxpContentPlayerRepository> {
    private final Provider<AppExecutors> appExecutorsProvider;

    public LxpContentPlayerRepositoryFactory(Provider<AppExecutors> appExecutorsProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
    }

    public static LxpContentPlayerRepositoryFactory create(Provider<AppExecutors> appExecutorsProvider) {
        return new LxpContentPlayerRepositoryFactory((Provider)appExecutorsProvider);
    }

    public static LxpContentPlayerRepository newInstance(Provider<AppExecutors> appExecutorsProvider) {
        return new LxpContentPlayerRepository(appExecutorsProvider.get());
    }

    @Override
    public LxpContentPlayerRepository get() {
        return newInstance(this.appExecutorsProvider);
    }
}
