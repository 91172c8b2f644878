/*
 * Builds CheckinRepository instances for dependency injection, each from the AppExecutors that its
 * provider returns.
 */
package app.assessment;

import app.network.resource.AppExecutors;
import dagger.internal.Factory;
import javax.inject.Provider;

// Dagger factory that builds a CheckinRepository from the provided executors.
public final class TopicDataProvider implements Factory<CheckinRepository> {

    private final Provider<AppExecutors> appExecutorsProvider;

    public TopicDataProvider(Provider<AppExecutors> appExecutorsProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
    }

    /**
     * Static shortcut to the constructor, so generated component code can get a factory without
     * calling new.
     */
    public static TopicDataProvider create(Provider<AppExecutors> appExecutorsProvider) {
        return new TopicDataProvider(appExecutorsProvider);
    }

    /**
     * Calls appExecutorsProvider.get() and passes the result to a new repository. Each call builds
     * a separate CheckinRepository; whether the executors are shared depends on the provider.
     */
    public static CheckinRepository provideInstance(Provider<AppExecutors> appExecutorsProvider) {
        return new CheckinRepository(appExecutorsProvider.get());
    }

    @Override
    public CheckinRepository get() {
        // Delegates to provideInstance, so every get() returns a new repository rather than a
        // cached one.
        return provideInstance(this.appExecutorsProvider);
    }
}
