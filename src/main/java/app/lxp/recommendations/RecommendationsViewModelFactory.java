/*
 * Dagger factory that builds a RecommendationsViewModel from a provided repository.
 */
package app.lxp.recommendations;

import app.lxp.content.repo.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationsViewModelFactory implements Factory<RecommendationsViewModel> {
    private final Provider<ContentRepository> repositoryProvider;

    public RecommendationsViewModelFactory(Provider<ContentRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Static shortcut for the constructor, holding the provider for later get calls.
     */
    public static RecommendationsViewModelFactory create(Provider<ContentRepository> repositoryProvider) {
        return new RecommendationsViewModelFactory(repositoryProvider);
    }

    /**
     * Calls the provider each time, so every get returns a new view model rather than a cached
     * one.
     */
    public static RecommendationsViewModel newInstance(Provider<ContentRepository> repositoryProvider) {
        return new RecommendationsViewModel(repositoryProvider.get());
    }

    @Override
    public RecommendationsViewModel get() {
        return newInstance(this.repositoryProvider);
    }
}
