/*
 * Dagger factory that makes a new GoalsRepository on each get(), reading AppExecutors from the
 * provider at that moment.
 */
package app.goal.list;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoalsRepositoryFactory implements Factory<GoalsRepository> {
    private final Provider<AppExecutors> appExecutors;

    public GoalsRepositoryFactory(Provider<AppExecutors> appExecutors) {
        this.appExecutors = appExecutors;
    }

    @Override
    public GoalsRepository get() {
        return newInstance(appExecutors);
    }

    public static GoalsRepositoryFactory create(Provider<AppExecutors> appExecutors) {
        return new GoalsRepositoryFactory(appExecutors);
    }

    /**
     * Takes the Provider itself and calls get() on it here, so each repository gets whatever the
     * provider returns at that call.
     */
    public static GoalsRepository newInstance(Provider<AppExecutors> appExecutors) {
        return new GoalsRepository(appExecutors.get());
    }
}
