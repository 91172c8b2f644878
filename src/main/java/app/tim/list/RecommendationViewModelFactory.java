/*
 * Dagger factory for RecommendationViewModel. Each get call builds a new view model, and each
 * newInstance call asks the provider once for the repository it hands to the constructor.
 */
package app.tim.list;

import app.lxp.content.repo.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationViewModelFactory implements Factory<RecommendationViewModel> {

    private final Provider<ContentRepository> repositoryProvider;

    public RecommendationViewModelFactory(Provider<ContentRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public RecommendationViewModel get() {
        return newInstance(repositoryProvider);
    }

    /**
     * Keeps the provider rather than a repository, so the provider is called at each get and not
     * at construction.
     */
    public static RecommendationViewModelFactory create(Provider<ContentRepository> repositoryProvider) {
        return new RecommendationViewModelFactory(repositoryProvider);
    }

    public static RecommendationViewModel newInstance(Provider<ContentRepository> repositoryProvider) {
        return new RecommendationViewModel(repositoryProvider.get());
    }
}
