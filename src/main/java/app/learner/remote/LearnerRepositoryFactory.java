/*
 * Dagger factory for LearnerRepository that reads AppExecutors from its provider on each get and
 * returns a new repository each time.
 */
package app.learner.remote;

import app.network.resource.AppExecutors;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LearnerRepositoryFactory implements Factory<LearnerRepository> {
    private final Provider<AppExecutors> executorsProvider;

    public LearnerRepositoryFactory(Provider<AppExecutors> provider) {
        this.executorsProvider = provider;
    }

    public static LearnerRepositoryFactory create(Provider<AppExecutors> provider) {
        return new LearnerRepositoryFactory(provider);
    }

    /**
     * Static path used by get; it can also be called directly with any executors provider.
     */
    public static LearnerRepository provideInstance(Provider<AppExecutors> provider) {
        return new LearnerRepository(provider.get());
    }

    @Override
    public LearnerRepository get() {
        return provideInstance(this.executorsProvider);
    }
}
