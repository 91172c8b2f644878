package app.skills.filter;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SkillRepositoryFactory implements Factory<SkillRepository2> {

    private final Provider<AppExecutors> executorsProvider;

    public SkillRepositoryFactory(Provider<AppExecutors> provider){
        super();
        executorsProvider = provider;
    }

    public static SkillRepositoryFactory create(Provider<AppExecutors> provider){
        return new SkillRepositoryFactory(provider);
    }

    /**
     * Builds a new SkillRepository2 from the provided executors on every call. Nothing is cached.
     */
    public static SkillRepository2 provide(Provider<AppExecutors> provider) {
    return new SkillRepository2(provider.get());
    }

    @Override
    public SkillRepository2 get() {
    return provide(executorsProvider);
    }
}
