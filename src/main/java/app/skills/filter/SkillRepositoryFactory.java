/*
 * Supplies dependency injection with SkillFilterRepository instances built from an AppExecutors
 * provider. get delegates to the static provide method, which asks the provider for executors and
 * constructs a new repository on each call.
 */
package app.skills.filter;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SkillRepositoryFactory implements Factory<SkillFilterRepository> {

    /**
     * Kept as a provider so that the executors are looked up on each get rather than when the
     * factory is created.
     */
    private final Provider<AppExecutors> executorsProvider;

    public SkillRepositoryFactory(Provider<AppExecutors> provider){
        super();
        executorsProvider = provider;
    }

    public static SkillRepositoryFactory create(Provider<AppExecutors> provider){
        return new SkillRepositoryFactory(provider);
    }

    /**
     * Builds a new SkillFilterRepository from the provided executors on every call. Nothing is cached.
     */
    public static SkillFilterRepository provide(Provider<AppExecutors> provider) {
    return new SkillFilterRepository(provider.get());
    }

    @Override
    public SkillFilterRepository get() {
    return provide(executorsProvider);
    }
}
