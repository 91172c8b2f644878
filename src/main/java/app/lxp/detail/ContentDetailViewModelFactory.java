/*
 * Dagger factory that builds a ContentDetailViewModel from a provided repository.
 */
package app.lxp.detail;

import app.lxp.content.repo.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentDetailViewModelFactory implements Factory<ContentDetailViewModel> {
    private final Provider<ContentRepository> repositoryProvider;

    public ContentDetailViewModelFactory(Provider<ContentRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Static entry point equivalent to the constructor, keeping the provider for later get calls.
     */
    public static ContentDetailViewModelFactory create(Provider<ContentRepository> repositoryProvider) {
        return new ContentDetailViewModelFactory(repositoryProvider);
    }

    public static ContentDetailViewModel newInstance(Provider<ContentRepository> repositoryProvider) {
        // Resolves the provider on each call, so every get yields a new view model with whatever
        // repository the provider returns at that moment.
        return new ContentDetailViewModel(repositoryProvider.get());
    }

    @Override
    public ContentDetailViewModel get() {
        return newInstance(this.repositoryProvider);
    }
}
