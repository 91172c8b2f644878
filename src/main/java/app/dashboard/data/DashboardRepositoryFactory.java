/*
 * Dagger factory that builds a DashboardRepository from two providers. Each get call reads both
 * providers again and returns a new repository, so this factory does no caching of its own.
 */
package app.dashboard.data;

import app.dashboard.data.db.DashboardDao;
import app.network.resource.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardRepositoryFactory implements Factory<DashboardRepository> {
    private final Provider<AppExecutors> appExecutorsProvider;
    private final Provider<DashboardDao> daoProvider;

    public DashboardRepositoryFactory(Provider<AppExecutors> appExecutors, Provider<DashboardDao> daoProvider) {
        this.appExecutorsProvider = appExecutors;
        this.daoProvider = daoProvider;
    }

    public static DashboardRepositoryFactory create(Provider<AppExecutors> appExecutors, Provider<DashboardDao> daoProvider) {
        return new DashboardRepositoryFactory(appExecutors, daoProvider);
    }

    public static DashboardRepository newInstance(Provider<AppExecutors> appExecutors, Provider<DashboardDao> daoProvider) {
        // This takes the providers, not instances, and calls get on each one. Any scoping depends
        // on what those providers return.
        return new DashboardRepository(appExecutors.get(), daoProvider.get());
    }

    @Override
    public DashboardRepository get() {
        return newInstance(this.appExecutorsProvider, this.daoProvider);
    }
}
