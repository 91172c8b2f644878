/*
 * Dagger factory producing LandingPageViewModel instances from a repository provider.
 */
package app.landingpage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LandingPageViewModelFactory implements Factory<LandingPageViewModel> {

    private final Provider<LandingPageRepository> repositoryProvider;

    public LandingPageViewModelFactory(Provider<LandingPageRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LandingPageViewModel get() {
        // Builds a fresh view model on every call and resolves the repository provider each time.
        return newInstance(this.repositoryProvider);
    }

    public static LandingPageViewModelFactory create(Provider<LandingPageRepository> provider) {
        return new LandingPageViewModelFactory(provider);
    }

    /**
     * Static helper for generated code that takes one repository from the provider and wraps it.
     */
    public static LandingPageViewModel newInstance(Provider<LandingPageRepository> provider) {
        return new LandingPageViewModel(provider.get());
    }
}
