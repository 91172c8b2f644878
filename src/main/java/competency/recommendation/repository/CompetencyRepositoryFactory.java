/*
 * A Dagger Factory that builds a new CompetencyRepository on each get, asking the provider for
 * AppExecutors at that moment.
 */
package competency.recommendation.repository;

import app.network.resource.AppExecutors;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CompetencyRepositoryFactory implements Factory<CompetencyRepository> {

    private final Provider<AppExecutors> provider;

    public CompetencyRepositoryFactory(Provider<AppExecutors> provider) {
        this.provider = provider;
    }

    public static CompetencyRepositoryFactory create(Provider<AppExecutors> provider) {
        return new CompetencyRepositoryFactory(provider);
    }

    public static CompetencyRepository provideRepository(Provider<AppExecutors> appExecutorsProvider) {
        // provider.get is called for every repository built, so the AppExecutors instance is
        // whatever the provider returns for that call.
        return new CompetencyRepository(appExecutorsProvider.get());
    }

    @Override
    public CompetencyRepository get() {
        return provideRepository(provider);
    }

}
