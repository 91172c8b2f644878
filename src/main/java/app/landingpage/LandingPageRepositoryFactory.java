/*
 * Dagger factory that builds a LandingPageRepository from an AppExecutors provider.
 */
package app.landingpage;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LandingPageRepositoryFactory implements Factory<LandingPageRepository> {

    private final Provider<AppExecutors> appExecutorsProvider;

    public LandingPageRepositoryFactory(Provider<AppExecutors> appExecutorsProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
    }

    @Override
    public LandingPageRepository get() {
        // Each get call resolves the provider again and returns a new repository, so nothing is
        // cached here.
        return newInstance(this.appExecutorsProvider);
    }

    public static LandingPageRepositoryFactory create(Provider<AppExecutors> provider) {
        return new LandingPageRepositoryFactory(provider);
    }

    /**
     * Lets generated code create a repository straight from a provider without a factory object.
     */
    public static LandingPageRepository newInstance(Provider<AppExecutors> provider) {
        return new LandingPageRepository(provider.get());
    }
}
